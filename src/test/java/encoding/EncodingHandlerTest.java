package encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncodingHandlerTest {

    /**
     * The barcode with the text under it, as the register and fee screens draw it, reads back
     * to the patient id.
     */
    @Test
    public void barcodeDecodesToItsText() throws Exception {
        Bitmap bitmap = EncodingHandler.creatBarcode2(RuntimeEnvironment.getApplication(),
                "0001234567", 480, 128, true);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result = new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));

        assertEquals("0001234567", result.getText());
        assertEquals(BarcodeFormat.CODE_128, result.getBarcodeFormat());
    }

    /** No stored patient id, or one the barcode can't hold, gives no picture instead of a crash. */
    @Test
    public void contentsItCannotHoldGiveNull() {
        assertNull(EncodingHandler.creatBarcode2(RuntimeEnvironment.getApplication(), "", 480, 128, true));
        assertNull(EncodingHandler.creatBarcode2(RuntimeEnvironment.getApplication(), "病人1", 480, 128, true));
    }
}
