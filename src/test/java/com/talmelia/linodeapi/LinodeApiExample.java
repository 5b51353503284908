/*
 * Shows the library's flow from start to finish: init with a validation callback, log in with the
 * demo credentials, save the user and make them current, then run ACCOUNT_INFO and LINODE_LIST and
 * print fields of their models. Each step waits on its own Recorder before the next one runs.
 */
package com.talmelia.linodeapi;

import com.talmelia.linodeapi.enums.ApiActions;
import com.talmelia.linodeapi.models.AccountInfo;
import com.talmelia.linodeapi.models.LinodeListInfo;
import com.talmelia.linodeapi.models.data.AccountInformationData;
import com.talmelia.linodeapi.models.data.LinodeModelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How an app uses the library, run against the server that -Dlinodeapi.url names (see the README).
 * The callbacks are recorded by LinodeApiTest.Recorder, which also runs the main looper until they fire.
 */
@RunWith(RobolectricTestRunner.class)
public class LinodeApiExample {

    @Test
    public void run() throws Exception {
        LinodeApiTest.Recorder validation = new LinodeApiTest.Recorder();
        LinodeApi.init(RuntimeEnvironment.getApplication(), validation);
        System.out.println("Validation: " + validation.await().validationType);
        LinodeApi api = LinodeApi.getInstance();

        LinodeApiTest.Recorder login = new LinodeApiTest.Recorder();
        api.requestApiKey(login, "demo", "demo-password");
        // await gives up after 10 seconds, so if the login never reports, user stays null and the
        // next line throws a NullPointerException.
        LinodeUser user = login.await().user;
        System.out.println("Logged in as " + user.getUsername() + " with API key " + user.getToken());
        api.saveLinodeUser(user);
        // switchAccount copies the user's key into the current preferences, as the test
        // savedUsersReplaceTheSameUsernameAndSwitchAccount checks, and UrlBuilder reads that key
        // when it builds each request URL.
        api.switchAccount(user);

        LinodeApiTest.Recorder account = new LinodeApiTest.Recorder();
        api.newRequest().setApiAction(ApiActions.ACCOUNT_INFO).setRequestCallback(account).execute();
        // getModel returns null when the class does not match the parsed model, so naming the
        // wrong model class here would throw.
        AccountInformationData info = account.await().response.getModel(AccountInfo.class).getResponseData();
        System.out.println("Account active since " + info.getActiveSince() + ", balance " + info.getCurrentBalance());

        LinodeApiTest.Recorder linodes = new LinodeApiTest.Recorder();
        api.newRequest().setApiAction(ApiActions.LINODE_LIST).setRequestCallback(linodes).execute();
        // LinodeListInfo's data is an array of entries; the tests read its length and index it.
        for (LinodeModelData linode : linodes.await().response.getModel(LinodeListInfo.class).getResponseData()) {
            System.out.println("Linode " + linode.getLinodeId() + " '" + linode.getLabel() + "': " + linode.getTotalRam() + " MB RAM");
        }
    }

}
