/*
 * Turns a JSON response body into a result of the Type given to the constructor. A resultStatus
 * other than 1000 is thrown as RpcException carrying that status and the tips text. Otherwise the
 * result field is returned as a plain string, or decoded by JsonDecoder into the requested type.
 * Any other failure, such as malformed JSON or a missing resultStatus, becomes RpcException code
 * 10 with the raw body attached.
 */
package com.alipay.android.phone.mrpc.core.a;

import com.alipay.android.phone.mrpc.core.RpcException;

import jsoncodec.JsonDecoder;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class d_2 extends a_2
{
  public d_2(Type paramType, byte[] paramArrayOfByte)
  {
    super(paramType, paramArrayOfByte);
  }

  @Override
  public final Object a()
  {
    Object result = null;
    String msg = "";
    try
    {
      // 获取响应数据
      String respStr = new String(this.b);
      // 线程ID
      Thread.currentThread().getId();
      JSONObject localJSONObject = new JSONObject(respStr);
      int resultStatus = localJSONObject.getInt("resultStatus");
      if (resultStatus != 1000)
      {
        // 请求失败 取回提示信息
        String str = localJSONObject.optString("tips");
        // 抛出异常
        throw new RpcException(Integer.valueOf(resultStatus), str);
      }
      // 请求返回请求成功 返回指定类型数据
      if (this.a == String.class)
      {
        // optString gives an empty string when result is absent.
        result = localJSONObject.optString("result");
      }
      else
      {
        result = JsonDecoder.decode(localJSONObject.optString("result"), this.a);
      }
    } catch (RpcException e) {
      // Rethrown as is, so a status error is not rewrapped by the generic handler below.
      throw e;
    } catch (Exception e) {
      if (e != null) {
        msg = e.getMessage();
      }
      RpcException rpcException = new RpcException(Integer.valueOf(10), "response  =" + new String(this.b) + ":" + msg);
      throw rpcException;
    }
    return result;
  }
}
