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

/**
 * Turns a captured frame into a reading, retries with a wider crop when needed, and returns the
 * result to the host activity.
 */
final class PictureTakenListener implements Camera.PictureCallback
{
    private CameraController activity;
    
    PictureTakenListener(final CameraController attr)
    {
        activity = attr;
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
			activity.camera.startPreview();
			return;
		}
        // Data that does not decode gives null, and the same retake.
        if (bitmap == null) {
            activity.camera.startPreview();
            return;
        }
                        
        // 定义一个旋转图片的变换
        Matrix matrix = new Matrix();
        // The frame is rotated 90 degrees before scaling and cropping.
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

        // Crop edges are applied in this scaled space.
        Bitmap temp = Bitmap.createScaledBitmap(bt, CameraConfig.screenWidth, CameraConfig.screenHeight, true);
        
        activity.frameBitmap = Bitmap.createBitmap(temp, CameraConfig.boxLeft, CameraConfig.boxTop, CameraConfig.boxRight-CameraConfig.boxLeft, CameraConfig.boxBottom-CameraConfig.boxTop);
        // The wider crop adds 15 px on each side, so cropLeft must be at least 15 and cropRight+15
        // within scaledWidth.
        activity.filteredBitmap = Bitmap.createBitmap(temp, CameraConfig.boxLeft-15, CameraConfig.boxTop, CameraConfig.boxRight-CameraConfig.boxLeft+30, CameraConfig.boxBottom-CameraConfig.boxTop);
        
        // Recycled only after both crops have been copied out of it.
        if(!temp.isRecycled()){
        	temp.recycle();
        }
        
        HeartRateAnalyzer analyzer = HeartRateAnalyzer.getInstance();
        int[] examinedValues = analyzer.projectChannel(activity.frameBitmap, 0);
        int[] backupValues = analyzer.projectChannel(activity.filteredBitmap, 0);
        // Kept equal to the size of the bitmap whose values are being analyzed.
        CameraConfig.analysisWidth = activity.frameBitmap.getWidth();
        CameraConfig.analysisHeight = activity.frameBitmap.getHeight();
        
        try {
			activity.lastReading = analyzer.computeHeartRate(examinedValues);
		} catch (Exception e) {
			e.printStackTrace();
			// -10 marks a failed computation; any negative reading is treated as a failure below.
			activity.lastReading = -10.0f;
		} 
        
        ImageFilter filter=new ImageFilter();
        // 评估准确性
        if (activity.lastReading >= 0) {
        	activity.lastSample = 0.0f;
        	// binarize writes into its argument, so a copy keeps frameBitmap intact.
        	activity.resultBitmap = Bitmap.createBitmap(activity.frameBitmap, 0,0, activity.frameBitmap.getWidth(), activity.frameBitmap.getHeight());
            // Threshold sits 10 below the measured brightness.
            activity.resultBitmap=filter.binarize(activity.resultBitmap, analyzer.measureBrightness(activity.frameBitmap) - 10);
            // Variation of the binarized row projections; above 5 percent the reading is rejected.
            activity.lastSample = Statistics.variationPercent(Statistics.toDoubleArray(analyzer.projectRows(activity.resultBitmap)));
        }
        
        // 查看是否需要备用点数据
        if (activity.lastReading < 0 || activity.lastSample > 5.0f) {
        	// Switches to the wider bitmap's size before recomputing from its values.
        	CameraConfig.analysisWidth = activity.filteredBitmap.getWidth();
            CameraConfig.analysisHeight = activity.filteredBitmap.getHeight();
            try {
				activity.lastReading = analyzer.computeHeartRate(backupValues);
			} catch (Exception e) {
				e.printStackTrace();
				activity.lastReading = -10.0f;
			}
            
            if(activity.lastReading>=0){
            	activity.lastSample = 0.0f;
        		activity.resultBitmap =null;
            	activity.resultBitmap = Bitmap.createBitmap(activity.filteredBitmap, 0,0, activity.filteredBitmap.getWidth(), activity.filteredBitmap.getHeight());
            	activity.resultBitmap=filter.binarize(activity.resultBitmap, analyzer.measureBrightness(activity.filteredBitmap) - 10);
            	activity.lastSample = Statistics.variationPercent(Statistics.toDoubleArray(analyzer.projectRows(activity.resultBitmap)));
            }
        }
	
        // Both crops failed or varied too much, so a non-cancelable prompt asks for a retake.
        if(activity.lastReading<0||activity.lastSample > 5.0f){
        	View dialogView = CameraController.hostActivity.getLayoutInflater()
					.inflate(ResourceIds.promptDialogLayout, null);
			((TextView) dialogView.findViewById(ResourceIds.promptTitleText))
					.setText("Sorry");
			((TextView) dialogView.findViewById(ResourceIds.promptMessageText))
					.setText(" 为了精确推算出您的排卵日，\n请正确拍摄试纸条，谢谢！");
			PromptDialog exitDialog = new PromptDialog(CameraController.hostActivity,dialogView, ResourceIds.dialogTheme);
			exitDialog.setCancelable(false);
			exitDialog.show();
        }else{

        	activity.lastAverage = activity.computeCalibratedValue(activity.lastReading);

        	DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        	// Ratio is rounded to two decimals before it is stored.
        	analyzer.selectedRatio= Float.parseFloat(df.format(analyzer.selectedRatio));
        	final Intent intent = CameraController.hostActivity.getIntent();
        	MeasureResult result = new MeasureResult();
        	result.setMeasurement(analyzer.selectedValue, analyzer.selectedOffset, analyzer.selectedRatio);
        	result.setScore(activity.lastAverage);
        	result.setImageA(analyzer.toJpegBytes(activity.frameBitmap));
        	result.setImageB(analyzer.toJpegBytes(activity.filteredBitmap));
        	// The launching intent must carry extras, since getExtras() returns null otherwise.
        	Bundle bundle = intent.getExtras();
        	bundle.putSerializable("wondforesult", result);
        	intent.putExtras(bundle);

        	CameraController.hostActivity.setResult(284399, intent);
        	CameraController.hostActivity.finish();

        	activity.frameBitmap=null;
        	activity.filteredBitmap=null;
        	activity.resultBitmap=null;
        }
        
		// Preview is restarted on every path because the camera stops it after taking a picture.
		activity.camera.stopPreview();
		activity.camera.startPreview();
        CameraController.resetCaptureState(activity);
    }
}
