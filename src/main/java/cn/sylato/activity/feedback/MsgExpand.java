/*
 * Per-message display extras: styled text, time and selection flags, and a span hash.
 */
package cn.sylato.activity.feedback;

import android.text.SpannableStringBuilder;

public class MsgExpand {
   public SpannableStringBuilder sequence;
   public boolean isShowTime;
   public boolean isChoice;
   public int spanHashCode;
}
