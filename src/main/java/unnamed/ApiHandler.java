/*
 * Contract for the handler that ApiFactory creates: it passes incoming intents to an EventHandler
 * and sends BaseReq requests.
 */
package unnamed;

import android.content.Intent;

public abstract interface ApiHandler
{
  public abstract boolean handleIntent(Intent intent, EventHandler handler);

  public abstract String getAppId();

  public abstract boolean isAppInstalled();

  public abstract boolean isReady();

  public abstract boolean sendRequest(BaseReq request);
}
