/*
 * Accessors the proxy implements, letting copy code read and write Timer fields uniformly.
 */
package io.realm;

public interface TimerRealmProxyInterface {
  public void a(int value);
  public void a(long value);
  public void b(long value);
  public void b(String value);
  public String d();
  public String e();
  public long f();
  public int g();
  public long h();
}
