/*
 * Holds the fields of one push message parsed from a JSON object. The JSON keys differ from some
 * field names: "alert" goes into content, "msg_type" into msgType, and "tmp1" to "tmp4" into temp1
 * to temp4. It is Serializable with a fixed serialVersionUID, so it can be carried in a Bundle or
 * Intent extra.
 */
package com.lanrelor.rubik.online;

import java.io.Serializable;

import org.json.JSONObject;

public final class PushReceiverMessage implements Serializable {
	private static final long serialVersionUID = 3264637344650568178L;

	public int type;

    public String msgType;

	public long target_id;

	public String content;

	public String temp1;

	public String temp2;

	public String temp3;

    public String temp4;
	
	public PushReceiverMessage() {
		super();
	}
	
	@Override
	public String toString() {
		// Lists every field except msgType.
		return "DoctorOnlineMessage [type=" + type + ", target_id="
				+ target_id + ", content=" + content + ", temp1=" + temp1
				+ ", temp2=" + temp2 + ", temp3=" + temp3 + ", temp4=" + temp4
				+ "]";
	}

	public PushReceiverMessage(JSONObject response) {
		// optLong and optInt give 0 for a missing key, and optString gives an empty string.
		target_id = response.optLong("target_id");
		type = response.optInt("type");
		content = response.optString("alert");
        msgType = response.optString("msg_type");
        temp1 = response.optString("tmp1");
		temp2 = response.optString("tmp2");
		temp3 = response.optString("tmp3");
        temp4 = response.optString("tmp4");
	}
}
