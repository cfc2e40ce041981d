/*
 * Subclasses the JPush common service and adds nothing, so every behaviour is inherited.
 */
package cn.sylato.push.jpush;

import cn.jpush.android.service.JCommonService;

public class CommonService extends JCommonService {

}
