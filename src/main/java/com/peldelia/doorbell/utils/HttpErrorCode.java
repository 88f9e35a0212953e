/*
 * Holds the error codes as string constants and turns a returned code into text to show the user.
 * getHttpErrorText handles three cases itself: an empty code, success, and the two session codes.
 * Every other code is looked up as a string resource named after the code. If no such resource
 * exists, the result is a generic failure message with the code attached. The two session codes
 * also send a broadcast, limited to this app's package, so other parts of the app can react to the
 * session error.
 */
package com.peldelia.doorbell.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.liblog.LogUtils;

/**
 * @Description: Http返回错误码信息转换
 */
public class HttpErrorCode {

    /**
     * The codes are strings rather than numbers so that getHttpErrorText can switch on them
     * directly and build a resource name by concatenation.
     */
    public final static String ERROR_0 = "0";         //成功

    /**
     * This code and the next one are the only codes that trigger the session-error broadcast
     * below.
     */
    public final static String ERROR_801001001 = "801001001"; //InvalidSession session失效
    public final static String ERROR_801001002 = "801001002"; //InvalidProtocol 协议非法请求
    public final static String ERROR_801001003 = "801001003"; //InvalidSignature 请求签名验证失败
    public final static String ERROR_801001004 = "801001004"; //InexistentDevice device id不存在



    public final static String ERROR_801002001 = "801002001"; //AccountAlreadyExist 账号已经存在
    public final static String ERROR_801002002 = "801002002"; //AccountNotExist 账号不存在
    public final static String ERROR_801002003 = "801002003"; //AccountNotActive 账户未激活
    public final static String ERROR_801002004 = "801002004"; //AccountPwdError 账号密码错误(次数不超过5次)
    public final static String ERROR_801002005 = "801002005"; //AccountFreeze 账号被冻结
    public final static String ERROR_801002006 = "801002006"; //AccountInUse 账号在线
    public final static String ERROR_801002007 = "801002007"; //AccountNoPermission 用户无权限

    public final static String ERROR_801002008 = "801002008"; //CustomerNotExist 用户不存在

    public final static String ERROR_801002009 = "801002009"; //CustomerAlreadyExist 用户(账号或Email或手机)已存在

    public final static String ERROR_801002010 = "801002010"; //EmailAlredayExist 邮箱已存在
    public final static String ERROR_801002011 = "801002011"; //EmailNotExist  邮箱不存在

    public final static String ERROR_801002012 = "801002012"; //MobileAlreadyExist 手机号已存在
    public final static String ERROR_801002013 = "801002013"; // MobileNotExist 手机号不存在


    public final static String ERROR_801002014 = "801002014";  //MobileNumberError 手机号错误
    public final static String ERROR_801002015 = "801002015";  //EmailCodeError 邮箱验证码错误
    public final static String ERROR_801002016 = "801002016";  //PasswordError 账号密码错误(次数超过5次)


    public final static String ERROR_801002017 = "801002017";  //PasswordIsExpired 密码过期





    public final static String ERROR_801003001 = "801003001";  //ErrorParameters 请求数据不正确
    public final static String ERROR_801003002 = "801003002";  //AccountNotExist 账号不存在
    public final static String ERROR_801003003 = "801003003";  //NotExistFile 文件不存在
    public final static String ERROR_801003004 = "801003004";  //ErrorFileFormat 文件格式错误
    public final static String ERROR_801003005 = "801003005";  //ErrorParamType 请求参数的类型非法(有可能长度、最大最小值等问题)
    public final static String ERROR_801003006 = "801003006";  //MobileError 手机号非法
    public final static String ERROR_801003007 = "801003007";  //EmailError 邮箱不合法
    public final static String ERROR_801003008 = "801003008";  //MobileCodeError 手机验证码错误
    public final static String ERROR_801003009 = "801003009";  //EmailCodeError 邮箱验证码错误
    public final static String ERROR_801003010 = "801003010";  //DataBaseError 数据库操作错误
    public final static String ERROR_801003012 = "801003012";  //ParameterParseError 请求参数解析错误
    public final static String ERROR_801003013 = "801003013";  //ErrorSessionIdLen 请求值session长度不正确
    public final static String ERROR_801003035 = "801003035";  //ParameterLengthExceeded 请求参数长度超过允许范围



    public final static String ERROR_801004001 = "801004001";  //SystemCodeNotExist 系统码不存在
    public final static String ERROR_801004002 = "801004002";  //SystemLockError 系统锁操作错误
    public final static String ERROR_801004003 = "801004003";  //LockErrorNotExist
    public final static String ERROR_801004004 = "801004004";  //SystemInterError 系统内部错误
    public final static String ERROR_801004005 = "801004005";  //SystemFileOper 系统文件操作错误
    public final static String ERROR_801004006 = "801004006";  //SystemNotOper 系统处于不可操作状态
    public final static String ERROR_801004007 = "801004007";  //CodeExpired 验证码过期
    public final static String ERROR_801004008 = "801004008";  //CodeNumberError 验证码发送次数已达到上限




    public final static String ERROR_801005001 = "801005001";  //OldPasswordError 旧密码错误
    public final static String ERROR_801005002 = "801005002";  //OldPwdSameAsNew 旧密码和新密码一致
    public final static String ERROR_801005003 = "801005003";  //PasswordError 密码错误
    public final static String ERROR_801005004 = "801005004";  //AccountOrMobileNumber账号和手机号不匹配
    public final static String ERROR_801005005 = "801005005";  //ConfirmedPwdNotSame 重复密码不一致
    public final static String ERROR_801005006 = "801005006";  //NewPasswordSameAsOld 新密码与旧密码相同





    public final static String ERROR_801006001 = "801006001";  //ExceedLoginTryMaxNum 超过登录尝试的最大次数;


    public final static String ERROR_801007001 = "801007001";  //EmailSendFail 邮件发送失败

    public final static String ERROR_801008001 = "801008001";  //ExceedInnerMsgLen //自定义报错:消息内容超过967个字符
    public final static String ERROR_801008002 = "801008002";  //ExceedInnerFileLen //自定义报错:文件内容超过967个字符

    public final static String ERROR_803001001 = "803001001";  //NotEnoughAuthority 设备权限不足


    public final static String ERROR_803002005 = "803002005";  //ChnOver Customer可添加的用户数量已达上限(10个)





    public final static String ERROR_804002006 = "804002006";  //ObjAreadyExit Customer指定的参数已存在


    /**
     * 根据返回码,进行错误翻译
     * @param context
     * @param error
     * @return
     */
    public static String getHttpErrorText(Context context, String error){
        // Null and empty codes are handled before the switch, because switching on a null String
        // throws NullPointerException.
        if(TextUtils.isEmpty(error)){
            return  context.getResources().getString(R.string.operation_failure);
        }

        switch (error){
            // Even success goes through this method and gets its own text, so callers can show the
            // result of any code without checking for success first.
            case ERROR_0: //成功
                return context.getResources().getString(R.string.successful);
            // These two labels fall through to one shared branch, so both codes produce the same
            // broadcast and the same login-timeout text.
            case ERROR_801001001://SessionId失效
            case ERROR_801001002://协议非法请求
                // The broadcast carries no extras. Receivers can tell only that a session error
                // happened, not which of the two codes caused it.
                Intent intent = new Intent();
                intent.setAction("com.peldelia.doorbell.ACTION_SESSIONID_ERROR");
                // Setting the package makes the broadcast explicit, so only receivers inside the
                // app's own package get it. The package name comes from MyApp.app rather than from
                // the context argument.
                intent.setPackage(MyApp.app.getPackageName());
                context.sendBroadcast(intent);
                // The code is logged before the text is returned, so the log shows which of the
                // two codes forced the logout.
                LogUtils.e("HttpErrorCod","LogOut code:"+error);
                return context.getString(R.string.login_timeout);
             default:
                 try {
                     // For example, code "801003010" looks up the string resource named
                     // "http_error_801003010".
                     String snumberName = "http_error_" + error;
                     // getIdentifier returns 0 when no resource has that name, and getString(0)
                     // then throws Resources.NotFoundException, which the catch below handles.
                     return context.getString(context.getResources().getIdentifier(snumberName, "string", context.getPackageName()));
                 } catch (Exception e) {
                      // An unknown code such as "801009999" gives the failure text followed by
                      // ":(801009999)", so the raw code stays visible to the user.
                      return  context.getResources().getString(R.string.operation_failure)+":("+error+")";
                 }


        }

    }


}
