package com.evvibex.auth.face;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * ====================================================================
 * | TKFaceWelcomeUIBus$$InjectAdapter Class</br></br>
 *
 *  This class represents the TKFaceWelcomeUIBus dependency to be injected into the client </br>
 * </br>
 * ====================================================================
 */
public final class TKFaceWelcomeUIBus$$InjectAdapter extends Binding<TKFaceWelcomeUIBus> implements Provider<TKFaceWelcomeUIBus>, MembersInjector<TKFaceWelcomeUIBus> {
  /**
   * This is the members binding of BasicFaceWelcomeUIBus, which fills the inherited fields. It is
   * null until attach runs, so get and injectMembers need the linker to attach this binding first.
   */
  private Binding<BasicFaceWelcomeUIBus> supertype;

  public TKFaceWelcomeUIBus$$InjectAdapter() {
    // The true flag marks a singleton, matching @Singleton, so the linker shares one instance. The
    // members key lets other bindings request field injection alone.
    super("com.evvibex.auth.face.TKFaceWelcomeUIBus", "members/com.evvibex.auth.face.TKFaceWelcomeUIBus", true, TKFaceWelcomeUIBus.class);
  }
  
  /**
   * **************************************************************************
   * </br></br>
   *
   *  Link the TKFaceWelcomeUIBus dependencies. </br></br>
   *  
   * @param linker linker
   * **************************************************************************
   */
  @Override public void attach(Linker linker) {
    // false means the superclass need not declare injections itself. true marks it as a library
    // binding.
    supertype = (Binding<BasicFaceWelcomeUIBus>) linker.requestBinding("members/com.evvibex.auth.face.BasicFaceWelcomeUIBus", TKFaceWelcomeUIBus.class, TKFaceWelcomeUIBus$$InjectAdapter.class.getClassLoader(), false, true);
  }
  
  /**
   * **************************************************************************
   * </br></br>
   *
   *  Get the required dependencies of TKFaceWelcomeUIBus </br></br>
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
   *  Get the injectable adapted TKFaceWelcomeUIBus.  </br></br>
   *  
   * @return TKFaceWelcomeUIBus Instance
   * **************************************************************************
   */
  @Override public TKFaceWelcomeUIBus get() {
    // The new instance is usable only after injectMembers fills its inherited fields.
    TKFaceWelcomeUIBus result = new TKFaceWelcomeUIBus();
    injectMembers(result);
    return result;
  }
  
  /**
   * **************************************************************************
   * </br></br>
   *
   *  Inject the members into the injectable adapted TKFaceWelcomeUIBus  </br></br>
   *  
   * @param object TKFaceWelcomeUIBus instance
   * **************************************************************************
   */
  @Override public void injectMembers(TKFaceWelcomeUIBus object) {
    supertype.injectMembers(object);
  }
}
