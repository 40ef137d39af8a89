package encoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws codes that the hospital's scanners read: a CODE_128 barcode, with the text under it.
 */
public final class EncodingHandler {

	private static final int BLACK = Color.BLACK;
	private static final int WHITE = Color.WHITE;

	private EncodingHandler() {
	}

	/**
	 * A CODE_128 barcode of the contents, desiredWidth by desiredHeight pixels (wider when the
	 * bars need more room). With displayCode the contents are written under the bars, which makes
	 * the picture taller by one text line. Returns null for contents the barcode cannot hold
	 * (empty, or not ASCII).
	 */
	public static Bitmap creatBarcode2(Context context, String contents,
			int desiredWidth, int desiredHeight, boolean displayCode) {
		Bitmap barcode;
		try {
			barcode = encodeAsBitmap(contents, BarcodeFormat.CODE_128,
					desiredWidth, desiredHeight);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
		if (!displayCode) {
			return barcode;
		}
		float density = context.getResources().getDisplayMetrics().density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(BLACK);
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
		int gap = (int) (4 * density);

		int width = barcode.getWidth();
		int height = barcode.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height + gap + textHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(WHITE);
		canvas.drawBitmap(barcode, 0, 0, null);
		canvas.drawText(contents, width / 2f, height + gap - fm.ascent, paint);
		return result;
	}

	private static Bitmap encodeAsBitmap(String contents, BarcodeFormat format,
			int desiredWidth, int desiredHeight) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
				EncodeHintType.class);
		hints.put(EncodeHintType.MARGIN, 0);
		BitMatrix result = new MultiFormatWriter().encode(contents, format,
				desiredWidth, desiredHeight, hints);
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
