/*
 * Shows a single fixed layout when created, holding no state or logic of its own.
 */
package absolutely.kotlin.clean.security;

import android.os.Bundle;

import app.ui.base.BaseActivity;

public final class VirusesScanActivity extends BaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131361960);
  }
}
