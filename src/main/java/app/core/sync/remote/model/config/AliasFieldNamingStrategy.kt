package app.core.sync.remote.model.config

import app.feature.ads.remote.config.alias.FieldAliasRegistry
import com.google.gson.FieldNamingStrategy
import java.lang.reflect.Field

class AliasFieldNamingStrategy : FieldNamingStrategy {
    // Uses the name registered for a @FieldAlias value, else the field's own name
    override fun translateName(field: Field): String {
        for (annotation in field.declaredAnnotations) {
            if (annotation is FieldAlias) {
                val aliasName = FieldAliasRegistry.lookup(annotation.value)
                if (aliasName != null) return aliasName
            }
        }
        return field.name
    }
}
