package com.evvibex.core;

import rx.Observable;

import unnamed.FingerprintSecurityLevel;
import unnamed.TrustedDevice;

/**
 * Profile and trusted-device settings. Most operations emit their outcome as an Observable of
 * Boolean.
 */
public interface IDProfileSettingManager {

  /**
   * Removes a trusted device.
   *
   * @param device Trusted device to be removed.
   */
  public Observable<Boolean> removeTrustedDevice(TrustedDevice device);

  /**
   * Registers the current device as a trusted device on the identity
   * @param identityId Identity on which the device will operate
   * @param imei Id of the device to be made trusted
   * @param name Device name
   */
  public Observable<Boolean> setCurrentDeviceAsTrusted(String identityId, String imei, String name);

  /**
   * Enables or disables the given device as an out-of-band (OOB) device.
   *
   * @param device Device whose OOB state is changed
   * @param isOOB True to enable the device as OOB, or false to disable
   */
  public Observable<Boolean> setDeviceOOBState(TrustedDevice device, boolean isOOB);

  /**
   * Changes the name of the given trusted device.
   */
  public Observable<Boolean> updateDeviceName(String newDeviceName, TrustedDevice device);

  /**
   * Validates the given activation code.
   * @param activationCode Activation code key sent as part of the activation process
   */
  public void validateActivationCode(String activationCode);

  /**
   * Unlike the other members, returns a plain boolean synchronously instead of an Observable.
   */
  public boolean updateSecurityLevel(FingerprintSecurityLevel mdm);

  public Observable<Boolean> changeAutoLockTime(long autoLockTimeInMillis);
}
