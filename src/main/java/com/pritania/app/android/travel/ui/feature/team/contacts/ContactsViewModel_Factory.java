/*
 * Dagger factory that builds a ContactsViewModel from a TeamRepository provider; each get call
 * makes a new view model and pulls the repository from the provider at that moment.
 */
package com.pritania.app.android.travel.ui.feature.team.contacts;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<TeamRepository> repositoryProvider;

  public ContactsViewModel_Factory(Provider<TeamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContactsViewModel get() {
    return new ContactsViewModel(repositoryProvider.get());
  }

  public static ContactsViewModel_Factory create(Provider<TeamRepository> repositoryProvider) {
    return new ContactsViewModel_Factory(repositoryProvider);
  }
}
