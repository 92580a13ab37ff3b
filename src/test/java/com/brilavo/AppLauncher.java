/*
 * Runs the home screen once under Robolectric for inspection. StubServer is started on
 * brilavo.port (default 8080), fed from the brilavo.data file, unless brilavo.server is already
 * set; in that case the named server is used and nothing is started or stopped here.
 */
package com.brilavo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilavo.activity.AppHomePage;
import com.brilavo.stub.CryptoProvider;
import com.brilavo.stub.StubServer;
import com.brilavo.util.DebugConfig;
import com.brilavo.util.http.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.security.Security;

/**
 * Starts the app on its host here: the stand-in server (unless -Dbrilavo.server names another),
 * then Robolectric starting AppHomePage, and prints the home screen once its request is done.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Security.addProvider(new CryptoProvider());
		StubServer server = null;
		if (System.getProperty(ApiRequest.SERVER_PROPERTY) == null) {
			server = StubServer.start(Integer.getInteger("brilavo.port", 8080),
					new File(System.getProperty("brilavo.data", "stubs/server-data.json")));
			// The property takes the port the server reports, so buildUrl in every request points
			// at it.
			System.setProperty(ApiRequest.SERVER_PROPERTY, "http://localhost:" + server.port());
		}
		AppHomePage home = Robolectric.buildActivity(AppHomePage.class).setup().get();
		// Waits, as the tests do, until the home screen's request is answered.
		AppTestBase.await(home);
		System.out.println("Server " + System.getProperty(ApiRequest.SERVER_PROPERTY) + ", device code "
				+ DebugConfig.getDeviceCode());
		print(home.getWindow().getDecorView(), "");
		// Only a server started here is stopped; a named external server is left alone.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
	 * children, so a GONE badge prints nothing.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit texts are TextViews too, so their text is printed.
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level adds two spaces: a text view three groups below the decor view is
				// printed with six.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
