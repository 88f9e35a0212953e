package com.tencent.android.tpush.service.channel.protocol.routing;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct for the app environment, tag 10 of TpnsRoutingReq. The request only writes, reads and
 * displays it as a whole and reads none of its fields, so it carries no fields here.
 */
public final class AppEnv extends JceStruct implements Cloneable
{
  public AppEnv() {}
  
  public void writeTo(JceOutputStream stream) {}
  
  public void readFrom(JceInputStream stream) {}
}
