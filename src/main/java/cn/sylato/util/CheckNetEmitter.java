/*
 * Runs the fallback network check when the IP-location lookup fails: on subscribe it checks with
 * the locale's default country code and then completes the stream.
 */
package cn.sylato.util;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

 class CheckNetEmitter implements ObservableOnSubscribe<Void> {

    final CheckNetResponseHandler owner;

    CheckNetEmitter(CheckNetResponseHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) {
        UbiaUtil.delegateDefaultCountry(owner.mode, owner.option, owner.handler);
        emitter.onComplete();
    }
}
