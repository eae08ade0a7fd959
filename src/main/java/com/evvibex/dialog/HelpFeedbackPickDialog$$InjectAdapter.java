/*
 * Dagger binding for HelpFeedbackPickDialog. attach() resolves bindings for the dialog's two
 * injected helpers and for the members of its parent class. get() builds a new dialog and fills
 * it, while injectMembers() fills one that already exists. attach() has to run before get() or
 * injectMembers(), because until then every binding field is null.
 */
package com.evvibex.dialog;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HelpFeedbackPickDialog$$InjectAdapter extends Binding<HelpFeedbackPickDialog>
							             implements Provider<HelpFeedbackPickDialog>, MembersInjector<HelpFeedbackPickDialog> {
							    private Binding<StatHelper> statHelper;
								    private Binding<SharedPreferencesHelper> sharedPreferenceHelper;
																	    private Binding<EvviBexDialogFragment> supertype;
																	    
																	    public HelpFeedbackPickDialog$$InjectAdapter() {
																		        // The first key serves requests for the dialog
																		        // itself and the "members/" key serves field-only
																		        // injection. The false argument marks the binding as
																		        // not a singleton, so each get() call returns a
																		        // fresh dialog.
																		        super("com.evvibex.dialog.HelpFeedbackPickDialog", "members/com.evvibex.dialog.HelpFeedbackPickDialog", false, HelpFeedbackPickDialog.class);
																			    }
																		      													    
												    @SuppressWarnings("unchecked")
																	    @Override
																	    public void attach(Linker linker) {
																		        // Keys are fully qualified class names. The dialog
																		        // class is passed as the requester, and this
																		        // adapter's class loader is used to find the target
																		        // binding.
																		        statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", HelpFeedbackPickDialog.class, HelpFeedbackPickDialog$$InjectAdapter.class.getClassLoader());
																			        sharedPreferenceHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", HelpFeedbackPickDialog.class, HelpFeedbackPickDialog$$InjectAdapter.class.getClassLoader());
																				        // The "members/" key asks only for field injection
																				        // of EvviBexDialogFragment, not construction, so
																				        // inherited @Inject fields get filled too.
																				        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", HelpFeedbackPickDialog.class, HelpFeedbackPickDialog$$InjectAdapter.class.getClassLoader(), false, true);
																					        
																					    }
																									    
													        
																	    @Override
																	    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
																		        // The first set stays empty because the dialog is
																		        // built with its no-argument constructor. All three
																		        // bindings are needed only for field injection, so
																		        // they all go into the second set.
																		        injectMembers.add(statHelper);
																			        injectMembers.add(sharedPreferenceHelper);
																				        injectMembers.add(supertype);
																					    }
																	    
																	    @Override
																	    public HelpFeedbackPickDialog get() {
																		        HelpFeedbackPickDialog result = new HelpFeedbackPickDialog();
																			        injectMembers(result);
																				        return result;
																					    }
																	    
																	    @Override
																	    public void injectMembers(HelpFeedbackPickDialog object) {
																		        // The dialog's own fields are filled first. Then the
																		        // parent binding fills the inherited @Inject fields
																		        // on the same object, so a partly filled dialog is
																		        // never returned from get().
																		        object.statHelper = statHelper.get();
																			        object.sharedPreferenceHelper = sharedPreferenceHelper.get();
																				        supertype.injectMembers(object);
																					    }
																					}
