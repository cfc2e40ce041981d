/*
 * Receives the IP-location HTTP response that UbiaUtil.checkNet requests and turns it into a
 * native network check, whose int array result is posted to the caller's Handler. On success, a
 * CountryCodeParser thread maps the returned country code. On failure, an Rx stream runs
 * CheckNetEmitter on the io scheduler to use a locale default instead. Both helpers read the
 * stored mode, option and handler.
 */
package cn.sylato.util;

import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

 class CheckNetResponseHandler extends JsonHttpResponseHandler {

    final Context context;
    final int mode;
    final int option;
    final Handler handler;

    CheckNetResponseHandler(Context context, int cmd, int nCheckDns, Handler handler) {
        super();
        this.context = context;
        mode = cmd;
        option = nCheckDns;
        this.handler = handler;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        LogUtils.dTag("sam,,", "checkNet onFailure:" + throwable.getMessage());
        // subscribeOn keeps the blocking native check off the callback thread. The observer only
        // logs errors, because the result reaches the caller through the Handler and not through
        // this stream.
        Observable.create(new CheckNetEmitter(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
			@Override
			public void onNext(Void integer) {
			}

			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable error) {
				LogUtils.e(error.getMessage());
			}

			@Override
			public void onSubscribe(Disposable d) {
			}
		});
        super.onFailure(statusCode, headers, response, throwable);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        new CountryCodeParser(this, response).start();
    }
}
