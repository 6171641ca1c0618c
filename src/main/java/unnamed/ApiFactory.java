/*
 * Holds one lazily created API handler for the whole process. createApi builds a YXApiImpl on the
 * first call that has a non-null context and a non-blank app id, then returns that same instance.
 * getInstance returns null until such a call succeeds.
 */
package unnamed;

import android.content.Context;

import im.yixin.sdk.api.YXApiImpl;
import im.yixin.sdk.util.Logger;
import im.yixin.sdk.util.StringUtils;

public final class ApiFactory
{
  private static ApiHandler instance = null;

  public static ApiHandler getInstance()
  {
    return instance;
  }

  public static ApiHandler createApi(Context context, String appId)
  {
    if ((context != null) && (! StringUtils.isBlank(appId)))
    {
      // Later calls with a different app id still get the first instance, and their id is ignored.
      if (instance == null)
      {
        instance = new YXApiImpl(context, appId);
        Logger.info(ApiFactory.class, "createYXAPI called: PackageName=" + context.getPackageName() + "," + "paramAppId=" + appId);
      }
    }
    else
    {
      Logger.error(ApiFactory.class, "Error param: paramContext == null || YXMessageUtil.isBlank(paramAppId)");
      return null;
    }
    return instance;
  }
}
