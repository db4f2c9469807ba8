/*
 * Stores the list of logged-in accounts as a JSON array in private SharedPreferences, under a
 * single key. Each write first reads the whole list, edits it, then writes it all back. saveUser
 * moves the given account to the front, so the most recent account comes first.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.sdk.account.entry.info.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机保存的登录过的账号（最近的在前）。
 */
public class AccountFileSystem {
    private static final AccountFileSystem INSTANCE = new AccountFileSystem();

    public static AccountFileSystem getInstance() {
        return INSTANCE;
    }

    public List<AccountInfo> getUsers(Context context) {
        String json = context.getSharedPreferences("ld_accounts", Context.MODE_PRIVATE).getString("users", null);
        // If nothing is stored, json is null and users stays null, so callers get an empty list
        // rather than null.
        List<AccountInfo> users = json == null ? null : new Gson().<List<AccountInfo>>fromJson(json, new TypeToken<List<AccountInfo>>() {}.getType());
        return users == null ? new ArrayList<AccountInfo>() : users;
    }

    public void saveUser(Context context, AccountInfo user) {
        // Any existing entry with the same username is removed before inserting at index 0, so an
        // account never appears twice.
        List<AccountInfo> users = remove(getUsers(context), user.username);
        users.add(0, user);
        save(context, users);
    }

    public void deleteUser(Context context, String username) {
        save(context, remove(getUsers(context), username));
    }

    private static List<AccountInfo> remove(List<AccountInfo> users, String username) {
        // The loop walks backward so that removing an entry does not shift the indexes still to be
        // visited.
        for (int i = users.size() - 1; i >= 0; i--) {
            // Entries with a null username are also dropped on every save or delete.
            if (users.get(i).username == null || users.get(i).username.equals(username)) {
                users.remove(i);
            }
        }
        return users;
    }

    private static void save(Context context, List<AccountInfo> users) {
        // apply writes in the background and does not report failure.
        context.getSharedPreferences("ld_accounts", Context.MODE_PRIVATE).edit().putString("users", new Gson().toJson(users)).apply();
    }
}
