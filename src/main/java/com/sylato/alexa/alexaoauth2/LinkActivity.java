/*
 * Handles an incoming link whose data URI is read from the launching intent. When the URI has a
 * "linkstate" query parameter, the activity shows that state and sets up a button that reports a
 * bound flag to the server and then closes. Without that parameter, the whole URI is forwarded to
 * WebActivity and this activity finishes at once. alexaStatus packs the flag and a stored token
 * into a request bean and sends it through ApiClient. Its response handler logs the reply and
 * dismisses the wait dialog.
 */
package com.sylato.alexa.alexaoauth2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.activity.WebActivity;
import cn.sylato.base.BaseActivity;
import cn.welvefen.ybox.R;
import cn.sylato.bean.json.AlexaJsonBean;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class LinkActivity extends BaseActivity
{

	private Button btn1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_link2);
		Intent launchIntent = getIntent();
    	String action = launchIntent.getAction();
    	Uri appLinkData  = launchIntent.getData();
   
    	LogUtils.d("guo..", "appLinkData="+appLinkData);
    	
		
		// Any exception thrown while reading the link or wiring the views is printed, and the
		// activity stays on the layout set above.
		try {
			String linkstate = appLinkData.getQueryParameter("linkstate");
			
		
			
			if (null!=linkstate)
			{
				String linkreuslt = appLinkData.getQueryParameter("linkreuslt");
				String  inkresulterror= appLinkData.getQueryParameter("inkresulterror");
				String  state= appLinkData.getQueryParameter("state");
				
			(
						(TextView) findViewById(R.id.textView2))
						.setText(linkstate);
				
				// This is an exact, case-sensitive match, so any other state string hides
				// textView.
				if(!linkstate.equals("sucessed")){
					findViewById(R.id.textView).setVisibility(View.GONE);
				}
				btn1 = (Button) findViewById(R.id.button1);
				btn1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						
						// A state equal to "sucessed" reports 1 and any other value reports 0.
						// finish runs right after the request starts, not after its response
						// arrives.
						callAlexaStatus(LinkActivity.this,  linkstate.equals("sucessed") ? 1 : 0);

						finish();
						
					}
				});
			}
			else
			{
				Intent intent = new Intent(LinkActivity.this,
						WebActivity.class);
				// The full link, including its query string, becomes the page URL, and the title
				// is left empty.
				intent.putExtra("url", appLinkData.toString());
				intent.putExtra("title", "");
				startActivity(intent);
				finish();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}

	private void alexaStatus(int is_bound){ 
		
		
	    AlexaJsonBean alexaJsonBean=new AlexaJsonBean();
	    AlexaJsonBean.Alexa alexaStatus=  alexaJsonBean.new Alexa(); 

	    alexaStatus.setIs_bound(is_bound);
	 
	    // The token comes from the base class helper's config under the key "TOKEN".
	    alexaStatus.setToken(getHelper().getConfig("TOKEN"));
		
			ApiClient.getInstance().getAlexaAccountStatus(this,alexaStatus, new JsonHttpResponseHandler() {
			    @Override
			    public void onStart() {
			        super.onStart();
			    }
			    @Override
			    public void onSuccess(int statusCode, JSONObject response) {
    	    		LogUtils.dTag("guo..", "alexaStatus response:"+response.toString());
			        // Both the success and failure paths close the wait dialog, and only success
			        // logs the raw response.
			        dismissWaitDialog();
			       
					int statCode=response.optInt("code");
			        
			       
			    }

			    @Override
			    public void onFailure(Throwable error, JSONObject response) {
			        dismissWaitDialog();
			    }
			});
	   
	}

	  // Reports the link result (1 = bound, 0 = not bound) to the server.
	  static void callAlexaStatus(LinkActivity context , int is_bound ) {
		 
		  context.alexaStatus(is_bound);
	  }
}
