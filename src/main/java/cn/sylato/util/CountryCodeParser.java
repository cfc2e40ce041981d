/*
 * Background thread that reads countryCode from the IP-location JSON and runs the network check
 * with the 1-based position of the matching entry in the country_code_list string array.
 */
package cn.sylato.util;

import org.json.JSONObject;

import cn.welvefen.ybox.R;

 class CountryCodeParser extends Thread {

    final CheckNetResponseHandler owner;

    final JSONObject json;

     CountryCodeParser(CheckNetResponseHandler owner, JSONObject json) {
        super();
        this.owner = owner;
        this.json = json;
    }


    @Override
    public void run() {


		try {
			JSONObject jsonObject = new JSONObject(json.toString());
			String country = jsonObject.optString("countryCode");
			final String cities[] = owner.context.getResources().getStringArray(
					R.array.country_code_list);
			if (country != null) {
				for (int i = 0; i < cities.length; i++) {
					if (country.equalsIgnoreCase(cities[i])) {
						// The index is shifted by one, so a match on the first array entry sends
						// code 1. A missing countryCode gives an empty string, which matches
						// nothing, and then no message is sent.
						UbiaUtil.delegateCheckNetResult(i + 1, owner.mode, owner.option, owner.handler);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.run();
    }
}
