/*
 * Picture callback that turns a captured JPEG into a reading, then either returns the reading to
 * the host activity or asks for a retake. It rotates the photo and scales it to the screen, then
 * crops the guide box and a wider box. The guide box is tried first; the wider crop is used when
 * the reading is negative or the binarized rows vary by more than 5 percent. State passes through
 * fields on CameraController and CameraConfig and through StripAnalyzer's selected values, and the
 * preview restarts at the end in both outcomes.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class PictureTakenListener implements Camera.PictureCallback
{
    private CameraController controller;
    
    PictureTakenListener(final CameraController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public final void onPictureTaken( final byte[] data,Camera camera )
    {
        Bitmap bitmap = null;
        try
        {
            // 使用BitmapFactory生成一个Bitmap实例
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
			// Nothing was decoded; the preview the camera stopped restarts for a retake.
			if (bitmap != null) {
				bitmap.recycle();
			}
			controller.camera.startPreview();
			return;
		}
        // Data that does not decode gives null, and the same retake.
        if (bitmap == null) {
            controller.camera.startPreview();
            return;
        }
                        
        // 定义一个旋转图片的变换
        Matrix matrix = new Matrix();
        // The photo is rotated 90 degrees, then stretched to exactly screenWidth by screenHeight,
        // so the box coordinates in CameraConfig apply in screen pixels.
        matrix.preRotate(90);
        // 按照上面的变换准备生成一个新的Bitmap图片
        Bitmap bt = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                true);

        Bitmap temp = Bitmap.createScaledBitmap(bt, CameraConfig.screenWidth, CameraConfig.screenHeight, true);
        
        controller.frameBitmap = Bitmap.createBitmap(temp, CameraConfig.boxLeft, CameraConfig.boxTop, CameraConfig.boxRight-CameraConfig.boxLeft, CameraConfig.boxBottom-CameraConfig.boxTop);
        // The wider crop adds 15 px on each side, so boxLeft must be at least 15 and boxRight+15
        // within screenWidth.
        controller.wideBitmap = Bitmap.createBitmap(temp, CameraConfig.boxLeft-15, CameraConfig.boxTop, CameraConfig.boxRight-CameraConfig.boxLeft+30, CameraConfig.boxBottom-CameraConfig.boxTop);
        
        // Both crops are taken before temp is recycled.
        if(!temp.isRecycled()){
        	temp.recycle();
        }
        
        StripAnalyzer analyzer = StripAnalyzer.getInstance();
        // Channel 0 projections of both crops are computed up front; the wide one is used only if
        // the first attempt fails.
        int[] examinedValues = analyzer.projectChannel(controller.frameBitmap, 0);
        int[] backupValues = analyzer.projectChannel(controller.wideBitmap, 0);
        // analysisWidth and analysisHeight are set to match the crop whose values are analyzed
        // next, and they are switched again for the wider crop.
        CameraConfig.analysisWidth = controller.frameBitmap.getWidth();
        CameraConfig.analysisHeight = controller.frameBitmap.getHeight();
        
        try {
			controller.lastReading = analyzer.computeLineRatio(examinedValues);
		} catch (Exception e) {
			e.printStackTrace();
			// -10 marks a failed analysis; any negative reading counts as a failure below.
			controller.lastReading = -10.0f;
		} 
        
        ImageFilter filter=new ImageFilter();
        // 评估准确性
        if (controller.lastReading >= 0) {
        	controller.lastVariation = 0.0f;
        	// The crop is copied because binarize writes in place, and frameBitmap must stay
        	// intact for its JPEG in the result.
        	controller.resultBitmap = Bitmap.createBitmap(controller.frameBitmap, 0,0, controller.frameBitmap.getWidth(), controller.frameBitmap.getHeight());
            controller.resultBitmap=filter.binarize(controller.resultBitmap, analyzer.measureBrightness(controller.frameBitmap) - 10);
            controller.lastVariation = Statistics.variationPercent(Statistics.toDoubleArray(analyzer.projectRows(controller.resultBitmap)));
        }
        
        // 查看是否需要备用点数据
        if (controller.lastReading < 0 || controller.lastVariation > 5.0f) {
        	// Either failure retries with the wider crop, whose results replace lastReading and
        	// lastVariation.
        	CameraConfig.analysisWidth = controller.wideBitmap.getWidth();
            CameraConfig.analysisHeight = controller.wideBitmap.getHeight();
            try {
				controller.lastReading = analyzer.computeLineRatio(backupValues);
			} catch (Exception e) {
				e.printStackTrace();
				controller.lastReading = -10.0f;
			}
            
            if(controller.lastReading>=0){
            	controller.lastVariation = 0.0f;
        		controller.resultBitmap =null;
            	controller.resultBitmap = Bitmap.createBitmap(controller.wideBitmap, 0,0, controller.wideBitmap.getWidth(), controller.wideBitmap.getHeight());
            	controller.resultBitmap=filter.binarize(controller.resultBitmap, analyzer.measureBrightness(controller.wideBitmap) - 10);
            	controller.lastVariation = Statistics.variationPercent(Statistics.toDoubleArray(analyzer.projectRows(controller.resultBitmap)));
            }
        }
	
        // The same test decides the outcome after the fallback: a negative reading or a variation
        // above 5 shows a retake prompt and keeps the activity open.
        if(controller.lastReading<0||controller.lastVariation > 5.0f){
        	View dialogView = CameraController.hostActivity.getLayoutInflater()
					.inflate(ResourceIds.promptDialogLayout, null);
			((TextView) dialogView.findViewById(ResourceIds.promptTitleText))
					.setText("Sorry");
			((TextView) dialogView.findViewById(ResourceIds.promptMessageText))
					.setText(" 为了精确推算出您的排卵日，\n请正确拍摄试纸条，谢谢！");
			PromptDialog retakeDialog = new PromptDialog(CameraController.hostActivity,dialogView, ResourceIds.dialogTheme);
			retakeDialog.setCancelable(false);
			retakeDialog.show();
        }else{

        	// On success the controller turns the reading into a calibrated score. selectedRatio
        	// is rounded to two decimals, so 0.4567 becomes 0.46, and the US locale keeps a
        	// decimal point that parseFloat can read.
        	controller.lastScore = controller.computeCalibratedValue(controller.lastReading);

        	DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        	analyzer.selectedRatio= Float.parseFloat(df.format(analyzer.selectedRatio));
        	final Intent intent = CameraController.hostActivity.getIntent();
        	MeasureResult result = new MeasureResult();
        	result.setMeasurement(analyzer.selectedValue, analyzer.selectedOffset, analyzer.selectedRatio);
        	result.setScore(controller.lastScore);
        	result.setImageA(analyzer.toJpegBytes(controller.frameBitmap));
        	result.setImageB(analyzer.toJpegBytes(controller.wideBitmap));
        	// getExtras returns null when the launching intent has no extras, so this path needs
        	// the activity to have been started with some.
        	Bundle bundle = intent.getExtras();
        	bundle.putSerializable("wondforesult", result);
        	intent.putExtras(bundle);

        	// The caller must match the result code 284399 and the key wondforesult to read the
        	// MeasureResult.
        	CameraController.hostActivity.setResult(284399, intent);
        	CameraController.hostActivity.finish();

        	// Clearing the bitmap fields drops the controller's references once the activity is
        	// finishing.
        	controller.frameBitmap=null;
        	controller.wideBitmap=null;
        	controller.resultBitmap=null;
        }
        
		// Stopping and restarting the preview resumes the camera in both outcomes, before the
		// capture state is reset.
		controller.camera.stopPreview();
		controller.camera.startPreview();
        CameraController.resetCaptureState(controller);
    }
}
