/*
 * Request that carries message content and a scene number. It writes the base type and
 * transaction, the content's own keys and the scene into a Bundle, and the Bundle constructor
 * reads them back.
 */
package unnamed;

import android.os.Bundle;

import im.yixin.sdk.api.MessageContent;
import im.yixin.sdk.util.BundleUtils;

public class SendMessageReq extends BaseReq
{
  public MessageContent content;
  public int scene;

  public SendMessageReq()
  {
  }

  public SendMessageReq(Bundle bundle)
  {
    fromBundle(bundle);
  }

  @Override
  public final boolean checkArgs()
  {
    // Valid only when the content is non-null and passes its own checkArgs.
    return this.content != null && this.content.checkArgs();
  }

  @Override
  public void fromBundle(Bundle bundle)
  {
    super.fromBundle(bundle);
    this.content = BundleUtils.fromBundle(bundle);
    this.scene = bundle.getInt("_yxapi_sendmessagetoyx_req_scene");
  }

  @Override
  public int getType()
  {
    // BaseReq.toBundle writes this type 1 under the command-type key.
    return 1;
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    super.toBundle(bundle);
    bundle.putAll(BundleUtils.toBundle(this.content));
    bundle.putInt("_yxapi_sendmessagetoyx_req_scene", this.scene);
  }
}
