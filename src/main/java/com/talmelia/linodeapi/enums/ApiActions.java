/*
 * Gives each API action its command string and one model instance. The instance is created once
 * when the enum loads and is shared by every request for that action. AsyncApiRequest reads only
 * its getModelClass, to choose the class Gson parses into.
 */
package com.talmelia.linodeapi.enums;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.interfaces.ApiAction;
import com.talmelia.linodeapi.models.AccountEstimateInvoice;
import com.talmelia.linodeapi.models.AccountInfo;
import com.talmelia.linodeapi.models.LinodeListInfo;
import com.talmelia.linodeapi.models.NodeBalancerListInfo;
import com.talmelia.linodeapi.models.TestEcho;
import com.talmelia.linodeapi.models.UserInfo;

/**
 * The API actions, each with the model its answer is parsed into.
 */
public enum ApiActions implements ApiAction {

    /**
     * UrlBuilder appends these commands without encoding, so they must stay URL-safe; each one
     * here uses only lowercase letters and a dot.
     */
    TEST_ECHO("test.echo", new TestEcho()),
    USER_GET_API_KEY("user.getapikey", new UserInfo()),
    ACCOUNT_INFO("account.info", new AccountInfo()),
    ACCOUNT_ESTIMATE_INVOICE("account.estimateinvoice", new AccountEstimateInvoice()),
    LINODE_LIST("linode.list", new LinodeListInfo()),
    NODEBALANCER_LIST("nodebalancer.list", new NodeBalancerListInfo());

    private final String apiCommand;
    private final BaseModel baseModel;

    ApiActions(String apiCommand, BaseModel baseModel) {
        this.apiCommand = apiCommand;
        this.baseModel = baseModel;
    }

    @Override
    public String getApiCommand() {
        return apiCommand;
    }

    @Override
    public BaseModel getBaseModel() {
        return baseModel;
    }

}
