package unnamed;

import im.yixin.sdk.api.BaseResp;

/**
 * Incoming requests arrive through onReq, responses through onResp.
 */
public abstract interface EventHandler
{
  public abstract void onReq(BaseReq paramBaseReq);

  public abstract void onResp(BaseResp paramBaseResp);
}
