/*
 * Checks that N7Push.setEMail stores the address in the instance's private _email_ field and that
 * logout clears it to null. The field is read by reflection.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N7PushTest {
    @Test
    public void setEMailKeepsTheAccountEmailAndLogoutClearsIt() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // getDeclaredField throws if _email_ is renamed, which fails the test.
        Field email = N7Push.class.getDeclaredField("_email_");
        email.setAccessible(true);
        N7Push.setEMail("ann@example.com");
        assertEquals("ann@example.com", email.get(N7Push.instance()));
        N7Push.logout();
        assertNull(email.get(N7Push.instance()));
    }
}
