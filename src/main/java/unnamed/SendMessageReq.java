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

  public SendMessageReq(Bundle paramBundle)
  {
    fromBundle(paramBundle);
  }

  @Override
  public final boolean checkArgs()
  {
    // Valid only with non-null content that passes its own check.
    return this.content != null && this.content.checkArgs();
  }

  @Override
  public void fromBundle(Bundle paramBundle)
  {
    super.fromBundle(paramBundle);
    this.content = BundleUtils.fromBundle(paramBundle);
    this.scene = paramBundle.getInt("_yxapi_sendmessagetoyx_req_scene");
  }

  @Override
  public int getType()
  {
    return 1;
  }

  @Override
  public void toBundle(Bundle paramBundle)
  {
    super.toBundle(paramBundle);
    // Content keys share this bundle, and fromBundle must read back the same keys.
    paramBundle.putAll(BundleUtils.toBundle(this.content));
    paramBundle.putInt("_yxapi_sendmessagetoyx_req_scene", this.scene);
  }
}
