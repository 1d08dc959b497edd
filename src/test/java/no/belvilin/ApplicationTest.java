/*
 * Checks under Robolectric that starting the Application registers its notification channels. The
 * first test inspects the channels through the system NotificationManager. The second clears them,
 * lowers the reported SDK level and reruns onCreate.
 */
package no.belvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import no.belvilin.app1.R;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	/**
	 * Each base name yields an _1 and _2 channel, so these twelve plus two fixed channels make the
	 * 26 counted below.
	 */
	private static final String[] SOUNDS = {"standard", "gong", "bell", "dingeling", "pling_plong", "bip",
			"tropical", "alarm_alarm", "scale", "marimba", "melody", "cosmic_echo"};

	private final Application app = (Application) RuntimeEnvironment.getApplication();
	private final Resources res = app.getResources();
	private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);

	@Test
	public void startRegistersEveryChannel() {
		assertEquals(26, notificationManager.getNotificationChannels().size());
		// These fixed channels pass sound ids as literals; assertChannel fails unless each
		// resolves to a raw resource.
		assertChannel(R.string.default_notification_channel_id, R.string.varsel_channel_description, 2131296256);
		assertChannel(R.string.varsel_channel_id, R.string.varsel_channel_description, 2131296282);
		for (String sound : SOUNDS) {
			for (String name : new String[] {sound + "_1", sound + "_2"}) {
				assertChannel(id(name + "_channel_id", "string"), id(name + "_channel_description", "string"),
						id(name, "raw"));
			}
		}
	}

	@Test
	public void belowApi26NoChannelIsMade() {
		for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
			notificationManager.deleteNotificationChannel(channel.getId());
		}
		// Deleting first is needed because the runner already ran onCreate at the normal SDK
		// level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
		app.onCreate();
		assertTrue(notificationManager.getNotificationChannels().isEmpty());
	}

	/**
	 * getIdentifier returns 0 for an unknown name, so a missing string or sound fails here, named
	 * in the message.
	 */
	private int id(String name, String type) {
		int id = res.getIdentifier(name, type, app.getPackageName());
		assertTrue(name, id != 0);
		return id;
	}

	private void assertChannel(int idString, int descriptionString, int sound) {
		String id = app.getString(idString);
		NotificationChannel channel = notificationManager.getNotificationChannel(id);
		assertEquals(id, channel.getName());
		assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
		assertEquals(app.getString(descriptionString), channel.getDescription());
		assertEquals("raw", res.getResourceTypeName(sound));
		assertEquals(Uri.parse("android.resource://no.belvilin.app1/" + sound), channel.getSound());
	}
}
