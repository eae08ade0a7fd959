/*
 * Dagger binding for LinkDeviceEmailDialogFragment. attach() resolves four helper bindings plus
 * the parent class's members binding. get() constructs a fragment and fills it, and
 * injectMembers() fills the fragment's own fields before letting the parent binding fill the
 * inherited ones. attach() must run first, because every binding field stays null until it does.
 * getDependencies() reports all five bindings to the graph as field-injection needs.
 */
package com.evvibex.dialog.linkdevice;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.BehaviourTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LinkDeviceEmailDialogFragment$$InjectAdapter extends Binding<LinkDeviceEmailDialogFragment>
							             implements Provider<LinkDeviceEmailDialogFragment>, MembersInjector<LinkDeviceEmailDialogFragment> {
							    private Binding<BehaviourTracker> behaviourTracker;
								    private Binding<IDVault> utilityManager;
										    private Binding<StatHelper> statHelper;
										    	    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
																	    private Binding<EvviBexDialogFragment> supertype;
																	    
																	    public LinkDeviceEmailDialogFragment$$InjectAdapter() {
																		        // The false argument means the binding is not a
																		        // singleton, so each get() produces a separate
																		        // fragment.
																		        super("com.evvibex.dialog.linkdevice.LinkDeviceEmailDialogFragment", "members/com.evvibex.dialog.linkdevice.LinkDeviceEmailDialogFragment", false, LinkDeviceEmailDialogFragment.class);
																			    }
																		      													    
												    @SuppressWarnings("unchecked")
																	    @Override
																	    public void attach(Linker linker) {
																		        // Each plain requestBinding asks for a binding by
																		        // class name. The parent request further down also
																		        // passes false and true, which lets the parent class
																		        // have no injected fields and marks that binding as
																		        // a library binding.
																		        behaviourTracker = (Binding<BehaviourTracker>) linker.requestBinding("com.evvibex.tracker.BehaviourTracker", LinkDeviceEmailDialogFragment.class, LinkDeviceEmailDialogFragment$$InjectAdapter.class.getClassLoader());
																			        // The IDVault binding is kept under the name
																			        // utilityManager, matching the fragment field it
																			        // fills.
																			        utilityManager = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", LinkDeviceEmailDialogFragment.class, LinkDeviceEmailDialogFragment$$InjectAdapter.class.getClassLoader());
																				        statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", LinkDeviceEmailDialogFragment.class, LinkDeviceEmailDialogFragment$$InjectAdapter.class.getClassLoader());
																					        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", LinkDeviceEmailDialogFragment.class, LinkDeviceEmailDialogFragment$$InjectAdapter.class.getClassLoader());
																						        // The "members/" key requests field injection only
																						        // for EvviBexDialogFragment, so inherited @Inject
																						        // fields get filled as well.
																						        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", LinkDeviceEmailDialogFragment.class, LinkDeviceEmailDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
																							        
																							    }
																										    
													        
																	    @Override
																	    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
																		        // The first set stays empty because construction
																		        // uses the no-argument constructor. All five
																		        // bindings serve only field injection.
																		        injectMembers.add(behaviourTracker);
																			        injectMembers.add(utilityManager);
																				        injectMembers.add(statHelper);
																					        injectMembers.add(sharedPreferencesHelper);
																						        injectMembers.add(supertype);
																							    }
																			    
																			    @Override
																			    public LinkDeviceEmailDialogFragment get() {
																				        // The fragment is fully injected before it is handed
																				        // out, so callers never see null helpers.
																				        LinkDeviceEmailDialogFragment result = new LinkDeviceEmailDialogFragment();
																					        injectMembers(result);
																						        return result;
																							    }
																			    
																			    @Override
																			    public void injectMembers(LinkDeviceEmailDialogFragment object) {
																				        // Fields are assigned in declaration order, and the
																				        // parent's inherited fields come last through the
																				        // members binding.
																				        object.behaviourTracker = behaviourTracker.get();
																					        object.utilityManager = utilityManager.get();
																						        object.statHelper = statHelper.get();
																							        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
																								        supertype.injectMembers(object);
																									    }
																									}
