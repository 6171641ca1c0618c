package unnamed;

import org.json.JSONObject;

class UpdateResponseCallback implements ResponseCallback<JSONObject> {
	final CalendarFragment outer;

	UpdateResponseCallback(CalendarFragment CalendarFragment_this) {
		outer = CalendarFragment_this;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		System.out.println("updateResponse------" + jsonObject.toString());
		String result = jsonObject.optString("result");
		// A toast appears only for result "0"; a missing result reads as "" and shows nothing.
		if ("0".equals(result)) {
			ToastUtil.showToast(outer.getHostContext(),
					jsonObject.optString("msg"));
		}
	}
}
