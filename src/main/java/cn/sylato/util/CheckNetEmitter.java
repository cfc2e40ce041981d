package cn.sylato.util;

import task.BackgroundTask;
import task.TaskEmitter;

 /**
  * Fallback for a failed IP lookup: runs the locale-based check on the background scheduler, then
  * completes.
  */
 class CheckNetEmitter implements BackgroundTask<Void> {

    final CheckNetResponseHandler owner;

    CheckNetEmitter(CheckNetResponseHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void subscribe(TaskEmitter<Void> emitter) {
        UbiaUtil.delegateDefaultCountry(owner.mode, owner.option, owner.handler);
        emitter.onComplete();
    }
}
