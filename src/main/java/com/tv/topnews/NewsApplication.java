package com.tv.topnews;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.tv.topnews.utils.ChannelUtils;

public class NewsApplication extends Application {

    public static NewsApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Fresco with its native code off: SoLoader is not started, so the pipeline also runs on a plain JVM.
        ImagePipelineFactory.initialize(ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
        ChannelUtils.setUmengApkAndChannel(this);
    }
}
