/*
 * Builds a URL-encoded UTF-8 form body for a request. The pairs are extParam (JSON of d, only when
 * d has been set through a(Object)), operationType, id taken from c, and requestData as JSON, or
 * "[]" when that value is null. Any encoding failure is rethrown as RpcException code 9 with the
 * cause attached.
 */
package com.alipay.android.phone.mrpc.core.a;

import com.alipay.android.phone.mrpc.core.RpcException;

import jsoncodec.JsonEncoder;

import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class e_2 extends b_2
{
  public Object d;

  public int c;

  public e_2(int paramInt, String paramString, Object paramObject)
  {
    super(paramString, paramObject);
    this.c = paramInt;
  }

  @Override
  public final void a(Object paramObject)
  {
    // Only stored here; it is read when a() builds the body, so it must be set before that call.
    this.d = paramObject;
  }

  @Override
  public final byte[] a()
  {
    try
    {
      ArrayList localArrayList = new ArrayList();
      if (this.d != null)
        localArrayList.add(new BasicNameValuePair("extParam", JsonEncoder.encode(this.d)));
      localArrayList.add(new BasicNameValuePair("operationType", this.a));
      // The int becomes its decimal text, for example 7 becomes "7".
      localArrayList.add(new BasicNameValuePair("id", "" + this.c));
      Objects.toString(this.b);
      localArrayList.add(new BasicNameValuePair("requestData", this.b == null ? "[]" : JsonEncoder.encode(this.b)));
      byte[] forma = URLEncodedUtils.format(localArrayList, "utf-8").getBytes();

      return forma;
    }
    catch (Exception localException)
    {
      throw new RpcException(Integer.valueOf(9), "request  =" + this.b + ":" + (localException == null ? "" : localException.getMessage()), localException);
    }
  }
}
