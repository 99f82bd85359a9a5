/*
 * Lets other code switch the main screen tab by index.
 */
package tallator.stepcounter.real.cash.free.activity.main;

public interface TabSelectListener {

  void selectTab(int position);
}
