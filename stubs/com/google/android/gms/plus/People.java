// Stand-in for Google Play services Plus: the people API, answering from the Google accounts on the device.
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * "me" is the person of the Google account (type "com.google") that the client names. The display
 * name and the image URL come from that account's user data ("displayName", "imageUrl"); with none,
 * the name is the part of the account name before '@' and the image URL is empty.
 */
public final class People {

    public interface LoadPeopleResult extends Result {
        PersonBuffer getPersonBuffer();
    }

    private static final String ACCOUNT_TYPE = "com.google";
    private static final int SIGN_IN_REQUIRED = 4;

    People() {
    }

    public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
        AccountManager accountManager = AccountManager.get(client.getContext());
        final List<Person> people = new ArrayList<Person>();
        for (String personId : personIds) {
            // Only the signed-in person is known here; other people ids find no one.
            if (!"me".equals(personId)) {
                continue;
            }
            for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
                if (account.name.equals(client.getAccountName())) {
                    people.add(person(accountManager, account));
                }
            }
        }
        final Status status = people.isEmpty()
                ? new Status(SIGN_IN_REQUIRED, "No Google account named " + client.getAccountName())
                : new Status(CommonStatusCodes.SUCCESS);
        final PersonBuffer buffer = new PersonBuffer(people);
        return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public PersonBuffer getPersonBuffer() {
                return buffer;
            }
        });
    }

    private static Person person(AccountManager accountManager, Account account) {
        String displayName = accountManager.getUserData(account, "displayName");
        if (displayName == null) {
            int at = account.name.indexOf('@');
            displayName = at > 0 ? account.name.substring(0, at) : account.name;
        }
        String imageUrl = accountManager.getUserData(account, "imageUrl");
        return new Person(displayName, imageUrl == null ? "" : imageUrl);
    }
}
