/*
 * Receives the incoming requests and responses that ApiHandler.handleIntent passes on.
 */
package unnamed;

import im.yixin.sdk.api.BaseResp;

public abstract interface EventHandler
{
  public abstract void onReq(BaseReq request);

  public abstract void onResp(BaseResp response);
}
