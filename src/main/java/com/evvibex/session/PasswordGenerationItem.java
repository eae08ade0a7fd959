/*
 * Holds a generated password and its creation time, given directly or read from bytes laid out as
 * a big-endian 8-byte time, a 4-byte length, then that many UTF-8 password bytes.
 */
package com.evvibex.session;

import java.nio.ByteBuffer;

import org.spongycastle.util.Strings;

public class PasswordGenerationItem {
  protected String password;
  protected long creationTime;

  public PasswordGenerationItem(String password, long creationTime) {
    this.password = password;
    this.creationTime = creationTime;
  }

  public PasswordGenerationItem(byte[] serializedState) {
    ByteBuffer bb = ByteBuffer.wrap(serializedState);
    creationTime = bb.getLong();
    int len = bb.getInt();
    byte[] passBytes = new byte[len];

    bb.get(passBytes);

    password = Strings.fromUTF8ByteArray(passBytes);
  }

  public long getCreationTime() {
    return creationTime;
  }

  public String getPassword() {
    return password;
  }
}
