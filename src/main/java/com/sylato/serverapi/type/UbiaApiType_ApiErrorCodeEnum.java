/*
 * Maps named server error codes to their numbers, read with Val() or getValue(), which return the
 * same field. Apart from 0, the first digit groups the codes, from 1 up to 6, with 9 used once.
 * Declaration order does not follow the numbers, so ordinal() does not give a code. No method maps
 * an int back to a constant; callers must search values().
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ApiErrorCodeEnum
{
	/**
	 * 0 is the same value that BaseResponse treats as success.
	 */
	Err_NoError(0),
	
	Err_SystemMaintaining       (90001),
	
	/**
	 * This first block mixes groups and is out of numeric order; each code still appears only once
	 * in the enum.
	 */
	Err_ServiceUnavailable		(10000),
	Err_SysErrDb				(10002),
	Err_SysErrNet				(10003),
	Err_TokenErr				(10004),
	Err_EmailSendFailed			(10006),
	Err_RegisterFailed			(20013),
	Err_SerInitFailed			(40002),
	Err_SerOpenFailed			(40003),
	Err_SerActivateFailed		(40006),
	Err_UpgradeOrderError       (50004),
	Err_CardInfoFailed          (60001),
	Err_CardPackagesFailed      (60004),
	Err_CardOrderFailed         (60007),
	
	/**
	 * The 11000 range is separate from the 10000 range, and 11001 is a different code from 90001
	 * above.
	 */
	Err_OperationFail(11000),
	Err_SysMaintaining(11001),
	Err_Canceled(11002),  //Canceled
	Err_DeadlineExceeded(11003),  //DeadlineExceeded
	

	
	Err_ParamsErr				(10001),
	Err_EmailFormatErr			(10005),
	Err_SmsSendFailed			(10007),
	Err_ValidCodeErr			(10008),
	Err_RepeatOp				(10009),
	Err_RecordNotExist			(10010),
	Err_NoRight					(10011),
	Err_MobileFormatErr			(10012),
	Err_NoRightSupply			(10013),
	Err_UnknownApp				(10014),
	Err_TokenEmp				(10015),
	Err_DeviceAlreadyBound		(10016),
	Err_UnknownOS				(10017),
	Err_OpenAuthLoginFailed		(10018),
	Err_OnlyForApp				(10019),
	Err_HmacVerifyFailed		(10020),
    Err_AccountFormatErr        (10021), // Account's format is error
	
	Err_AccEmp					(20000),
	Err_AccSelf					(20001),
	Err_AccNotExist				(20002),
	Err_AccExist				(20003),
	Err_PwdEmp					(20004),
	
	Err_OldPwdErr				(20006),
	Err_PwdNoChange				(20007),
	Err_AccForbidden            (20008),
    Err_AlreadyBound            (20009),
    Err_UnRevokeByModPwd        (20010),
	/**
	 * Declared after 20010 but valued 20005; no constant has 20011.
	 */
	Err_InvalidAccOrPwd         (20005),
	Err_LoginDeniedNow (20012),
	Err_AccMigrated             (20014),
    Err_InvalidAppRegion (20015),
	Err_HadCnAcc                (20016),
	Err_ReselectAccRegion       (20017),
	
	Err_DevUidEmp				(30001),
	Err_DevNotExist				(30002),
	Err_DevShareAccEmp			(30003),
	Err_DevSharePwdEmp			(30004),
	Err_DevShareUnknownRole		(30005),
	Err_DevNameTooLong			(30006),
	Err_DevUnBind				(30007),
	Err_DevUnBindMaxTimes		(30008),
	Err_DevImportRepeat			(30009),
	Err_DevNameEmp				(30010),
	Err_DevExist				(30011),
	Err_FamIdInvalid			(30012),
	Err_DevModelNumEmp			(30013),
	Err_DevIccIdEmp				(30014),
	Err_FamIdBound				(30015),
	Err_CloudVideoNotExist		(30016),
	Err_DevUidIsForWifiOnly		(30017),
	Err_Share2dCodeInvalid		(30018),
	Err_DeviceNotPro			(30019),
	
	Err_SerIdInvalid			(40000),
	Err_SerTrialRepeat			(40001),
	Err_IapValidFailed			(40004),
	Err_SerUnOpen				(40005),
	Err_SerActivateUsed			(40007),
	
	Err_OrderPriceError			(50001),
	Err_OrderPriceEmp			(50002),
	Err_OrderLangEmp			(50003),
    Err_AlreadyPaid             (50005),

    Err_CardLenError            (60002),
    Err_CardOrderNotSupport     (60003),
    Err_CardPackageNotSelected  (60005),
    Err_CurrenyNotExist         (60006),
    Err_CardWebNotSupport 		(60008),
    Err_CardUnlockFrequent      (60009),
    Err_CardUnlockLimited       (60010),
    Err_CardUnLockNotSupport    (60011),
   	;

	/**
	 * Set once per constant by the constructor; no two constants share a value.
	 */
	private int value;
	private UbiaApiType_ApiErrorCodeEnum(int value) {
		this.value = value;
	}
	
	public int Val()
	{
		return value;
	}
	
	public int getValue()
	{
		return value;
	}
}
