/*
 * Builds a SignalActivity under Robolectric, hangs a SignalListener on its hub and attaches a
 * ResultFragment, then feeds back one result. The fragment starts request 7, the shadow returns
 * RESULT_OK, and the test expects the fragment to record the request and result codes while the
 * listener records only the result code from the "onActivityResult" signal.
 */
package com.selverel.libs.signal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SignalActivity hands an activity result both to its listeners and to its fragments. */
@RunWith(RobolectricTestRunner.class)
public class SignalActivityTest {
  public static class ResultFragment extends Fragment {
    final List<Integer> results = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Stored in argument order, so the assertion expects the list [requestCode, resultCode],
      // here [7, RESULT_OK].
      results.addAll(asList(requestCode, resultCode));
    }
  }

  @Test
  public void aFragmentAndTheListenersGetTheActivityResult() {
    SignalActivity activity = Robolectric.buildActivity(SignalActivity.class).setup().get();
    List<Object> signalled = new ArrayList<>();
    SignalListener listener = (owner, signal, args) -> {
      if (signal.equals("onActivityResult")) {
        // Index 1 holds the result code, as the RESULT_OK assertion shows; every other signal name
        // is ignored.
        signalled.add(args[1]);
      }
    };
    activity.getSignals().addListener(listener);
    ResultFragment fragment = new ResultFragment();
    // commitNow attaches the fragment at once, because Fragment.startActivityForResult throws if
    // the fragment is not yet attached to an activity.
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "result").commitNow();
    Intent pick = new Intent(Intent.ACTION_PICK);
    fragment.startActivityForResult(pick, 7);
    // Robolectric matches this intent to the pending request started with code 7 and delivers
    // RESULT_OK to the activity.
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
    assertEquals(asList(7, Activity.RESULT_OK), fragment.results);
    assertEquals(asList(Activity.RESULT_OK), signalled);
  }
}
