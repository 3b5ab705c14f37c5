/*
 * Sets up process-wide hooks at application start: Dynamics listeners first, then the print
 * library's providers and callbacks from this package. Crash reporting is started separately
 * through Crashlytics. One FileTransferService instance serves as both the ICC client listener and
 * the ICC service listener.
 */
package com.pelrinex.android.base;

import android.util.Log;

import com.pelrinex.android.config.AppEventLogger;
import com.pelrinex.android.config.FileTransferService;
import com.pelrinex.android.print.AppIdentity;
import com.pelrinex.android.print.GcmConfig;
import com.pelrinex.android.print.LogFileProvider;
import com.pelrinex.android.print.PrintServiceAdapter;
import com.pelrinex.android.print.ServiceKeys;
import com.pelrinex.android.print.StartupTask;
import com.pelrinex.print.base.BaseApplication;
import com.pelrinex.print.event.PrintEventRegistry;
import com.pelrinex.print.gcm.PrintGcmRegistry;
import com.pelrinex.print.network.PrintCallbacks;
import com.pelrinex.print.network.UploadLogger;
import com.pelrinex.print.util.Logger2;
import com.pelrinex.print.util.StreamUtils;
import com.crashlytics.android.Crashlytics;
import com.good.gd.GDAndroid;
import com.good.gd.icc.GDService;
import com.good.gd.icc.GDServiceClient;
import com.good.gd.icc.GDServiceException;

import io.fabric.sdk.android.Fabric;

public class BreezyApplication extends BaseApplication {

  @Override
  public void initialize() {
    // Runs first so Dynamics listeners are in place before the print library's registrations.
    initServices();

    StreamUtils.setLogFileProvider(new LogFileProvider());
    PrintEventRegistry.register(new StartupTask());
    PrintGcmRegistry.register(new GcmConfig());
    UploadLogger.register(new PrintServiceAdapter());
    setAppIdentity(new AppIdentity());
    PrintCallbacks.register(new ServiceKeys());
  }

  @Override
  public void initCrashReporting() {
    Fabric.with(this, new Crashlytics());
  }

  private void initServices() {
    // Registers the GD ICC service listeners and the GD state listener
    initGdServiceListener();
    initGdStateListener();
  }

  private void initGdStateListener() {
    // Routes Dynamics state changes to an AppEventLogger for the whole process.
    GDAndroid.getInstance().setGDStateListener(new AppEventLogger());
  }

  private void initGdServiceListener() {
    // The same instance is given both roles. If setting the client listener throws, the service
    // listener is never set.
    FileTransferService fileTransferService = FileTransferService.getInstance();
    try {
      GDServiceClient.setServiceClientListener(fileTransferService);
      GDService.setServiceListener(fileTransferService);
    } catch (GDServiceException gse) {
      // The failure is only logged, so application start continues without the ICC listeners.
      Logger2.log(Log.ERROR, FileTransferService.TAG, "BlackBerryFileTransferService::onCreate() - error setting GDServiceClientListener: " + gse.getMessage() + "\n");
    }
  }
}
