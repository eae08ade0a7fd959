package com.evvibex.auth.face;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * ====================================================================
 * | TKFacePreviewUIBus$$InjectAdapter Class</br></br>
 *
 *  This class represents the TKFacePreviewUIBus dependency to be injected into the client </br>
 * </br>
 * ====================================================================
 */
public final class TKFacePreviewUIBus$$InjectAdapter extends Binding<TKFacePreviewUIBus> implements Provider<TKFacePreviewUIBus>, MembersInjector<TKFacePreviewUIBus> {
  /**
   * This is the members binding of BasicFacePreviewUIBus, which fills the inherited fields. It is
   * null until attach runs, so get and injectMembers need the linker to attach this binding first.
   */
  private Binding<BasicFacePreviewUIBus> supertype;

  public TKFacePreviewUIBus$$InjectAdapter() {
    // The true flag marks a singleton, matching @Singleton, so the linker shares one instance. The
    // members key lets other bindings request field injection alone.
    super("com.evvibex.auth.face.TKFacePreviewUIBus", "members/com.evvibex.auth.face.TKFacePreviewUIBus", true, TKFacePreviewUIBus.class);
  }
  
  /**
   * **************************************************************************
   * </br></br>
   *
   *  Link the TKFacePreviewUIBus dependencies. </br></br>
   *  
   * @param linker linker
   * **************************************************************************
   */
  @Override public void attach(Linker linker) {
    // false means the superclass need not declare injections itself. true marks it as a library
    // binding.
    supertype = (Binding<BasicFacePreviewUIBus>) linker.requestBinding("members/com.evvibex.auth.face.BasicFacePreviewUIBus", TKFacePreviewUIBus.class, TKFacePreviewUIBus$$InjectAdapter.class.getClassLoader(), false, true);
  }
  
  /**
   * **************************************************************************
   * </br></br>
   *
   *  Get the required dependencies of TKFacePreviewUIBus </br></br>
   *  
   * @param gds provision dependencies
   * @param inds members injection dependencies
   * **************************************************************************
   */
  @Override public void getDependencies(Set<Binding<?>> gds, Set<Binding<?>> inds) {
    // The constructor takes no arguments, so gds stays empty and the only dependency is for
    // members injection.
    inds.add(supertype);
  }
  
  /**
   * **************************************************************************
   * </br></br>
   *
   *  Get the injectable adapted TKFacePreviewUIBus.  </br></br>
   *  
   * @return TKFacePreviewUIBus Instance
   * **************************************************************************
   */
  @Override public TKFacePreviewUIBus get() {
    // The new instance is usable only after injectMembers fills its inherited fields.
    TKFacePreviewUIBus result = new TKFacePreviewUIBus();
    injectMembers(result);
    return result;
  }
  
  /**
   * **************************************************************************
   * </br></br>
   *
   *  Inject the members into the injectable adapted TKFacePreviewUIBus  </br></br>
   *  
   * @param object TKFacePreviewUIBus instance
   * **************************************************************************
   */
  @Override public void injectMembers(TKFacePreviewUIBus object) {
    supertype.injectMembers(object);
  }
}
