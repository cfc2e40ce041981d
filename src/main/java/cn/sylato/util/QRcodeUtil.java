/*
 * Classifies scanned QR-code text for device setup: it extracts a device ID or serial and tells
 * apart old-style, tagged, 4G, APN and SIM-card (CCID) codes. Most checks first strip spaces and
 * line breaks, then split the text on ':' and decide by the number of fields, the length or tag of
 * the first field, and the type digit in the second field. Parsing exceptions are caught and
 * turned into null or false. isAPN, however, returns true for any shape it does not recognise.
 */
package cn.sylato.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;

public class QRcodeUtil {
    private static final String TAG = "QRcodeUtil";
    /**
     * Returns the ID or serial to register, or null. With more than five fields, the first field
     * is kept if it has at least 20 characters. Otherwise, a 20-character alphanumeric first field
     * is taken. A tagged code takes its third field, which must be exactly 20 characters for type
     * 1 and at least 19 for type 2. Example: a tag, then 1, then a 20-character ID returns that
     * ID.
     */
    public static String getResultByDeviceidOrSN(String qrcode){
        String result=null;
        try {
            LogUtils.eTag(TAG,"getResultByDeviceidOrSN qrcode "+qrcode);
            if (!TextUtils.isEmpty(qrcode)) {
                qrcode = qrcode.replace(" ", "");
                qrcode = StringUtils.replaceNewLine(qrcode);
                if (!TextUtils.isEmpty(qrcode)) {
                    // SIM card numbers are rejected before splitting, so a code starting with 89
                    // never yields an ID.
                    if(isCCID(qrcode))
                        return null;
                    String[] qrcodes = qrcode.split(":");
                    if(qrcodes.length>5) {
                        result = qrcodes[0];
                        if (result.length() < 20) {
                            result = null;
                        }
                    }else{
                        if ( qrcodes[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+",qrcodes[0])) {
                            result=qrcodes[0];
                        }else if ("UBIA".equals(qrcodes[0])) {
                            // A tagged code with fewer than three fields throws here, and the
                            // catch returns null.
                            result=qrcodes[2];

                            if ("1".equals(qrcodes[1])) {
                                LogUtils.eTag(TAG,"Deviceid "+result);
                                if(result.length()!=20)
                                    result=null;
                            }else if ("2".equals(qrcodes[1])) {
                                LogUtils.eTag(TAG," SN "+result);
                                if(result.length()<19)
                                    result=null;
                            }else{
                                result=null;
                            }
                        }

                    }
                }
            }

        }catch (Exception e) {
            result=null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only length and the presence of a dash are tested; the tag and field layout are not checked.
     */
    public static boolean isSN(String qrcode) {
        if (!TextUtils.isEmpty(qrcode) && qrcode.length() >= 19 && qrcode.contains("-")) {
            return true;
        }
        return false;
    }

    public static boolean isNewQR(String qrcode){
        if(!TextUtils.isEmpty(qrcode) && qrcode.startsWith("UBIA:")){
            return true;
        }
        return false;
    }

    public static boolean isOldQR(String qrcode) {
        try {
            LogUtils.eTag(TAG,"isOldQR qrcode "+qrcode);
            if (!TextUtils.isEmpty(qrcode)) {
                qrcode = qrcode.replace(" ", "");
                qrcode = StringUtils.replaceNewLine(qrcode);
                if (!TextUtils.isEmpty(qrcode)) {
                    String[] qrcodes = qrcode.split(":");
                    // Because && binds tighter than ||, this is true when there are several fields
                    // and the first has 20 characters, or when the whole cleaned text has exactly
                    // 20 characters.
                    if (qrcodes.length > 1 && qrcodes[0].length() == 20 || qrcode.length() == 20 ) {
                        return true;
                    }
                    return false;
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean is4G(String qrcode) {
        try {
            LogUtils.eTag(TAG,"is4G qrcode "+qrcode);
            if (!TextUtils.isEmpty(qrcode)) {
                qrcode = qrcode.replace(" ", "");
                qrcode = StringUtils.replaceNewLine(qrcode);
                if (!TextUtils.isEmpty(qrcode)) {
                    if(isCCID(qrcode))
                        return false;
                    String[] qrcodes = qrcode.split(":");
                    // Five fields count as 4G either with the tag, type 1 and 'M' in the fourth
                    // field, or with a 20-character first field. Six fields count as 4G with a
                    // 20-character first field.
                    if (qrcodes.length == 5) {
                        if ("UBIA".equals(qrcodes[0])) {
                            if ("1".equals(qrcodes[1]) && "M".equals(qrcodes[3])) {
                                return true;
                            }
                        } else if (qrcodes[0].length() == 20) {
                            return true;
                        }
                    }
                    if (qrcodes.length == 6 ) {
                        if( qrcodes[0].length() == 20)
                            return true;
                    }
                    return false;
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any text longer than two characters that starts with 89 is treated as a SIM card number; the
     * text is not trimmed first.
     */
    public static boolean isCCID(String qrcode) {
        if (!TextUtils.isEmpty(qrcode)) {
            if (qrcode.length() > 2) {
                String qrcode_header = qrcode.substring(0,2);
                if("89".equals(qrcode_header) ){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAPN(String qrcode) {
        try {
            LogUtils.eTag(TAG,"isAPN  "+qrcode);
            if (!TextUtils.isEmpty(qrcode)) {
                qrcode = qrcode.replace(" ","");
                qrcode = StringUtils.replaceNewLine(qrcode);
                if(!TextUtils.isEmpty(qrcode)){
                    String[] qrcodes = qrcode.split(":");
                    // Five fields: true only for the tag. Six fields: true for the tag, or when
                    // the sixth field is not exactly "A". Any other shape, and empty input, falls
                    // through to true; only an exception returns false.
                    if (qrcodes.length == 5) {
                        if ("UBIA".equals(qrcodes[0])) {
                            return true;
                        } else if(qrcodes[0].length()==20) {
                            return false;
                        } else
                            return false;
                    }
                    if (qrcodes.length == 6) {
                        if ("UBIA".equals(qrcodes[0])) {
                            return true;
                        } else {
                            if(qrcodes[5].equals("A"))
                                return false;
                            return true;
                        }

                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
