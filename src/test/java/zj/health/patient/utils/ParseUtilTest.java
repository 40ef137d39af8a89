/*
 * Checks ParseUtil's two ways of building models from JSON. parseList builds LBImgModel through
 * its JSONObject constructor. It skips any array entry that is not an object, here the number 7,
 * so three entries give two models, and a key the object lacks comes out as "". parse fills
 * HospitalModel's public fields by name and converts each value to the field's type: the string
 * "12" becomes the long 12. A null object gives null.
 */
package zj.health.patient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrelor.rubik.model.LBImgModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zj.health.patient.model.HospitalModel;

@RunWith(RobolectricTestRunner.class)
public class ParseUtilTest {

    /**
     * A model with a (JSONObject) constructor is built by it; entries that are not objects are
     * skipped.
     */
    @Test
    public void parseListBuildsModelsThroughTheirJsonConstructor() throws Exception {
        JSONArray array = new JSONArray("[{\"title\":\"义诊\",\"imgurl\":\"http://h/1.jpg\",\"is_ih\":\"1\"},"
                + "7,{\"title\":\"讲座\",\"link_address\":\"http://h/a\"}]");

        ArrayList<LBImgModel> list = ParseUtil.parseList(null, array, LBImgModel.class);

        assertEquals(2, list.size());
        assertEquals("义诊", list.get(0).title);
        assertEquals("http://h/1.jpg", list.get(0).imgurl);
        assertEquals("1", list.get(0).is_ih);
        assertEquals("讲座", list.get(1).title);
        assertEquals("http://h/a", list.get(1).link_address);
        assertEquals("", list.get(1).imgurl);
    }

    /** A model without one gets its public fields set by name, read as the field's type. */
    @Test
    public void parseFillsPublicFieldsByName() throws Exception {
        HospitalModel model = ParseUtil.parse(
                new JSONObject("{\"id\":\"12\",\"hospital_id\":3000000001,\"name\":\"x\"}"),
                HospitalModel.class);

        assertEquals(12L, model.id);
        // 3000000001 is above the int maximum of 2147483647, so it survives only because the field
        // is read as a long.
        assertEquals(3000000001L, model.hospital_id);
        assertNull(ParseUtil.parse(null, HospitalModel.class));
    }
}
