/*
 * Runs a network check when the screen opens and shows one row per probe, each made of an icon, a
 * text and a progress view whose resource IDs sit at the same index in three parallel lists.
 * initView must fill those lists before the check reports back, because showResult finds every
 * view by its list index. UbiaUtil.checkNet answers through a Handler whose callback hands the int
 * array from the message to showResult. Each row then shows either a time in milliseconds or the
 * error icon, and its progress view is hidden.
 */
package cn.sylato.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

public class MyCheckNetActivity extends BaseActivity {

    /**
     * Icon view IDs; index i here belongs to the same row as index i in textViewList and pbList.
     */
    List<Integer> imageViewList = new ArrayList<>();
    List<Integer> textViewList = new ArrayList<>();
    List<Integer> pbList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_checknet);
        super.onCreate(savedInstanceState);

        initView(  );

        // The Handler is built while onCreate runs on the main thread, so it takes that looper and
        // handleMessage, with all view updates, runs on the main thread.
        UbiaUtil.checkNet(this, 2047, 10000, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj must be an int[] or null; any other type makes this cast throw.
                int ret[] = (int[]) msg.obj;
                showResult(ret);
                return false;
            }
        }));

    }

    private void showResult( int[] ret ){
        if( ret != null ){
            // ret must hold no more than the 11 IDs in each list, or get(i) throws; a shorter
            // array leaves the progress views of the remaining rows showing.
            for( int i = 0; i < ret.length; i++ ){
                ImageView iv = (ImageView) findViewById(imageViewList.get( i ));
                TextView tv = (TextView) findViewById( textViewList.get( i ));
                View pb = findViewById( pbList.get(i) );
                pb.setVisibility( View.GONE );

                // A positive value is shown as a time, so 35 becomes "35ms"; zero or a negative
                // value sets the error icon and leaves the row's text as it was.
                if ( ret[ i ] > 0 ){
                    tv.setText( ret[ i ] + "ms" );
                }else{
                    iv.setBackgroundResource( R.mipmap.error );
                }
            }
        }else{
            // no result: mark every entry as failed
            for( int i =0; i< imageViewList.size(); i++ ){
                ImageView iv = (ImageView) findViewById( imageViewList.get( i ));
                iv.setBackgroundResource( R.mipmap.error );
                findViewById( pbList.get( i ) ).setVisibility( View.GONE );
            }
        }
    }

    public void initView() {
        setTitle(getString(R.string.network_diagnosis));

        imageViewList.add( R.id.imageView1 );
        imageViewList.add( R.id.imageView2 );
        imageViewList.add( R.id.imageView3 );
        imageViewList.add( R.id.imageView4 );
        imageViewList.add( R.id.imageView5 );
        imageViewList.add( R.id.imageView6 );
        imageViewList.add( R.id.imageView7 );
        imageViewList.add( R.id.imageView8 );
        imageViewList.add( R.id.imageView9 );
        imageViewList.add( R.id.imageView10 );
        imageViewList.add( R.id.imageView11 );

        textViewList.add( R.id.textView_1 );
        textViewList.add( R.id.textView_2 );
        textViewList.add( R.id.textView_3 );
        textViewList.add( R.id.textView_4 );
        textViewList.add( R.id.textView_5 );
        textViewList.add( R.id.textView_6 );
        textViewList.add( R.id.textView_7 );
        textViewList.add( R.id.textView_8 );
        textViewList.add( R.id.textView_9 );
        textViewList.add( R.id.textView_10 );
        textViewList.add( R.id.textView_11 );

        pbList.add( R.id.pb1 );
        pbList.add( R.id.pb2 );
        pbList.add( R.id.pb3 );
        pbList.add( R.id.pb4 );
        pbList.add( R.id.pb5 );
        pbList.add( R.id.pb6 );
        pbList.add( R.id.pb7 );
        pbList.add( R.id.pb8 );
        pbList.add( R.id.pb9 );
        pbList.add( R.id.pb10 );
        pbList.add( R.id.pb11 );
    }

}
