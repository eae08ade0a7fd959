/*
 * Dagger module that builds one TkDataSource from the Context and exposes its PmDataSource and
 * InstantLoginDataSource, plus a new InstantLogInState, all as singletons. It lists six injection
 * targets and is marked incomplete because the Context is bound elsewhere.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

import com.evvibex.autofiller.InstantLoginProcessingService;
import com.evvibex.autofiller.EvviBexAccessibilityService;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.autofiller.window.AssetSelectionWindow;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.intel.keyboard.SimpleKeyboard;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.storage.PmDataSource;
import com.evvibex.storage.TkDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module providing the data storage sources and the instant login state
 */
@Module(library = true, injects = {EvviBexAccessibilityService.class,
FloatingWindowManager.class,
SimpleKeyboard.class,InstantLoginProcessingService.class,
AssetSelectionWindow.class, com.evvibex.tracker.BehaviourTracker.class},complete = false)
public class DataStorageModule
{
 @Provides
 @Singleton
 public TkDataSource provideTkDataSource(Context context)
 {
  return new TkDataSource(context);
 }

 @Provides
 @Singleton
 public PmDataSource providePmDataSource(TkDataSource dataSource)
 {
  // Takes the singleton TkDataSource, so the result comes from the same storage object that
  // provideInstantLoginDataSource uses.
  return dataSource.getPmDataSource();
 }

 @Provides
 @Singleton
 public InstantLoginDataSource provideInstantLoginDataSource(TkDataSource dataSource)
 {
  return dataSource.getInstantLoginDataSource();
 }

 @Provides
 @Singleton
 public InstantLogInState provideInstantLogInState()
 {
  // Created here with no dependencies; @Singleton means every injected class shares this one state
  // object.
  return new InstantLogInState();
 }

}
