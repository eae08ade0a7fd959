/*
 * Dagger binding for the ShowLinkDeviceDialogCondition singleton. attach() resolves the
 * preferences helper, the account state and the members binding of the parent Condition class.
 * get() builds the condition and injects it, and injectMembers() fills its own fields before the
 * parent's. attach() must run before get(), because the binding fields start out null.
 */
package com.evvibex.dialog.linkdevice;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.Condition;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShowLinkDeviceDialogCondition$$InjectAdapter extends Binding<ShowLinkDeviceDialogCondition>
							             implements Provider<ShowLinkDeviceDialogCondition>, MembersInjector<ShowLinkDeviceDialogCondition> {
							    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
								    private Binding<AccountState> accountState;
										    private Binding<Condition> supertype;
										    
										    public ShowLinkDeviceDialogCondition$$InjectAdapter() {
											        // true marks the binding as a singleton, in line
											        // with the class's @Singleton annotation, so the
											        // graph keeps one shared instance.
											        super("com.evvibex.dialog.linkdevice.ShowLinkDeviceDialogCondition", "members/com.evvibex.dialog.linkdevice.ShowLinkDeviceDialogCondition", true, ShowLinkDeviceDialogCondition.class);
												    }
													      													    
												    @SuppressWarnings("unchecked")
																	    @Override
																	    public void attach(Linker linker) {
																		        // Both helpers are looked up by fully qualified
																		        // class name with this adapter's class loader.
																		        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", ShowLinkDeviceDialogCondition.class, ShowLinkDeviceDialogCondition$$InjectAdapter.class.getClassLoader());
																			        accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", ShowLinkDeviceDialogCondition.class, ShowLinkDeviceDialogCondition$$InjectAdapter.class.getClassLoader());
																				        // The false and true arguments let Condition have no
																				        // injected fields and mark this as a library
																				        // binding.
																				        supertype = (Binding<Condition>) linker.requestBinding("members/com.evvibex.tracker.Condition", ShowLinkDeviceDialogCondition.class, ShowLinkDeviceDialogCondition$$InjectAdapter.class.getClassLoader(), false, true);
																					        
																					    }
																									    
													        
																	    @Override
																	    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
																		        // The first set stays empty because the condition is
																		        // built with its no-argument constructor.
																		        injectMembers.add(sharedPreferencesHelper);
																			        injectMembers.add(accountState);
																				        injectMembers.add(supertype);
																					    }
																	    
																	    @Override
																	    public ShowLinkDeviceDialogCondition get() {
																		        ShowLinkDeviceDialogCondition result = new ShowLinkDeviceDialogCondition();
																			        injectMembers(result);
																				        return result;
																					    }
																	    
																	    @Override
																	    public void injectMembers(ShowLinkDeviceDialogCondition object) {
																		        // The package-private fields are assigned directly,
																		        // then Condition's own injected fields are filled.
																		        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
																			        object.accountState = accountState.get();
																				        supertype.injectMembers(object);
																					    }
																					}
