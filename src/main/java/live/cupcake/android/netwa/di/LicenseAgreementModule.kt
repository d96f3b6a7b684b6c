package live.cupcake.android.netwa.di

import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.licenseagreement.LicenseAgreementInteractor
import live.cupcake.android.netwa.licenseAgreement.port.LicenseAgreementGateway
import live.cupcake.android.netwa.licenseAgreement.port.LicenseAgreementReader
import live.cupcake.android.netwa.licenseAgreement.gateway.LicenseAgreementBoundGateway
import live.cupcake.android.netwa.licenseAgreement.gateway.LicenseAgreementConverter
import live.cupcake.android.netwa.licenseAgreement.remote.LicenseAgreementApi
import live.cupcake.android.netwa.licenseAgreement.remote.LicenseAgreementDao
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

object LicenseAgreementModule {
  val module: Module = module {
    // Factory scope, so each injection builds a new interactor.
    factory<LicenseAgreementReader> {
      LicenseAgreementInteractor(
        securityDomain = get(),
        sessionGateway = get(),
        licenseAgreementGateway = get()
      )
    }

    factory <LicenseAgreementGateway>{
      LicenseAgreementBoundGateway(
        api = get(),
        converter = get(),
        dao = get()
      )
    }

    // Bound by its concrete type, which is what the converter lookup in the gateway factory
    // resolves.
    factory{
      LicenseAgreementConverter()
    }

    // Retrofit must be bound in a loaded Koin module, or this factory fails when first resolved.
    factory<LicenseAgreementApi>{
      get<Retrofit>()
          .create(LicenseAgreementApi::class.java)
    }

    factory<LicenseAgreementDao>{
      get<DataBase>()
          .licenseAgreementDao()
    }
  }

}
