/*
 * Builds the AWS clients S3Oss uses and caches them in instance fields, so each S3Util sets them
 * up once. getTransferUtility calls getS3Client, which calls getCredProvider, so the first call
 * blocks until AWSMobileClient initialization reports back. The TransferUtility reads the raw
 * awsconfiguration.json resource, with its region and bucket replaced before building. Two helpers
 * copy a content URI to a private file and format byte counts.
 */
package com.amazonaws.s3transferutility;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import cn.welvefen.ybox.R;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class S3Util {
    private static final String TAG = "S3Util";
    /**
     * Holds the AWSMobileClient singleton once initialization has reported, and is reused on later
     * calls.
     */
    private AWSCredentialsProvider sMobileClient;
    private CognitoCachingCredentialsProvider sCredProvider;
    public AmazonS3Client sS3Client;
    private TransferUtility sTransferUtility;
    private AWSCredentialsProvider getCredProvider(Context applicationContext) {
        if (sMobileClient == null) {
            // The latch turns the asynchronous initialize callback into a blocking call on the
            // caller's thread.
            final CountDownLatch latch = new CountDownLatch(1);

            AWSMobileClient.getInstance()
                    .initialize(applicationContext, new Callback<UserStateDetails>() {
                        @Override
                        public void onResult(UserStateDetails userStateDetails) {
                            latch.countDown();
                        }

                        @Override
                        public void onError(Exception e) {
                            LogUtils.eTag(TAG, "onError: ", e);
                            // Counting down on error too lets await return; the provider is then
                            // still assigned even though initialization failed.
                            latch.countDown();
                        }
                    });

            try {
                latch.await();
                // If await is interrupted this is skipped, null is returned, and the next call
                // tries initialization again.
                sMobileClient = AWSMobileClient.getInstance();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return sMobileClient;
    }
    /**
     * Lines are joined without separators, which JSON parsing tolerates; any read or parse failure
     * is rethrown unchecked.
     */
    private JSONObject readInputJson(Context applicationContext, int resId) {
        try {
            Resources resources = applicationContext.getResources();
            InputStream inputStream = resources.openRawResource(resId);
            Scanner scanner = new Scanner(inputStream);
            StringBuilder builder = new StringBuilder();
            while (scanner.hasNextLine()) {
                builder.append(scanner.nextLine());
            }
            scanner.close();
            return new JSONObject(builder.toString());
        } catch (Exception e) {
            throw new RuntimeException(
                    "Failed to read awsconfiguration.json please check that it is correctly formed.",
                    e
            );
        }
    }

    /**
     * Copies into a new UUID-named file in the private "SampleImagesDir" directory;
     * try-with-resources closes both streams, and the caller owns the file.
     */
    public File copyContentUriToFile(Context context, Uri contentUri) throws IOException {
        try (InputStream inputStream = context.getContentResolver().openInputStream(contentUri)) {
            File tempFile = new File(context.getDir("SampleImagesDir", Context.MODE_PRIVATE), UUID.randomUUID().toString());
            tempFile.createNewFile();
            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                int readCount;
                byte[] buffer = new byte[2046];
                while ((readCount = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readCount);
                }
                outputStream.flush();
            }
            return tempFile;
        }
    }

    /**
     * Divides by 1024 at least once and stops at the first unit under 512, e.g. 1,048,576 bytes
     * gives 1024 KB, then "1.00 MB"; 300 bytes gives "0.29 KB"; 512 TB and above give "".
     */
    public String getBytesString(long bytes) {
        String[] quantifiers = new String[] {
                "KB", "MB", "GB", "TB"
        };
        double speedNum = bytes;
        for (int i = 0; i < quantifiers.length; i++) {
            speedNum /= 1024;
            if (speedNum < 512) {
                return String.format(Locale.US, "%.2f", speedNum) + " " + quantifiers[i];
            }
        }
        return "";
    }

    public AmazonS3Client getS3Client(Context applicationContext,String ak) {
        if (sS3Client == null) {
            try {
                // Built only once per instance; if construction throws, null is returned and the
                // next call tries again.
                sS3Client = new AmazonS3Client(getCredProvider(applicationContext));
                sS3Client.setS3ClientOptions(
                        S3ClientOptions.builder()
                                .setAccelerateModeEnabled(true).build());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return sS3Client;
    }

    public TransferUtility getTransferUtility(Context applicationContext,String bucketName,String ak) {
        // The first call fixes region and bucket; later calls get the cached utility whatever ak
        // or bucketName they pass.
        if (sTransferUtility == null) {
            // the region is taken from the account key text
            String mRegion="us-west-1";
            // Checks run in order: us-west-1 wins, then ap-southeast-1, then eu-central-1, and a
            // key matching none keeps us-west-1.
            if (!ak.contains("us-west-1")){
                if (!ak.contains("ap-southeast-1")){
                    if (ak.contains("eu-central-1")){
                        mRegion="eu-central-1";
                    }
                }else {
                    mRegion="ap-southeast-1";
                }
            }
            try {
                JSONObject json = readInputJson(applicationContext, R.raw.awsconfiguration);
                JSONObject defaultProfile2 = json.getJSONObject("S3TransferUtility")
                        .getJSONObject("Default");

                // Writing into the parsed JSON before AWSConfiguration wraps it makes these values
                // override the resource file.
                defaultProfile2.put("Region",mRegion);
                defaultProfile2.put("Bucket", bucketName);
                sTransferUtility = TransferUtility.builder()
                        .context(applicationContext)
                        .s3Client(getS3Client(applicationContext,ak))
                        .awsConfiguration(new AWSConfiguration(json))
                        .build();
            } catch (Exception e) {
                // On any failure the error is logged and null is returned, so the next call
                // retries.
                LogUtils.eTag(TAG, "getTransferUtility: ", e);
            }
        }
        return sTransferUtility;
    }

}
