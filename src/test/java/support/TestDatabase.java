package support;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceProviderResolver;
import javax.persistence.spi.PersistenceProviderResolverHolder;

/**
 * The tests' own database, kreg_test, built from the project's schema and seed. Unit "PU" is pointed at it
 * without touching persistence.xml: the provider is wrapped so every factory the program opens gets this URL.
 */
public final class TestDatabase {

    /** kreg_test, or the name given with -Dtest.db (so several checkouts can test at once). */
    public static final String NAME = System.getProperty("test.db", "kreg_test");
    public static final String URL = "jdbc:mariadb://127.0.0.1:3306/" + NAME;

    private TestDatabase() {
    }

    /** Drops and re-creates kreg_test from schema.sql and seed.sql, and empties the shared entity cache. */
    public static synchronized void reset() {
        PersistenceProviderResolverHolder.setPersistenceProviderResolver(new PersistenceProviderResolver() {
            @Override
            public List<PersistenceProvider> getPersistenceProviders() {
                return List.of(new org.eclipse.persistence.jpa.PersistenceProvider() {
                    @Override
                    public EntityManagerFactory createEntityManagerFactory(String name, Map properties) {
                        Map<Object, Object> map = new HashMap<>();
                        if (properties != null) {
                            map.putAll(properties);
                        }
                        map.put("javax.persistence.jdbc.url", URL);
                        return super.createEntityManagerFactory(name, map);
                    }
                });
            }

            @Override
            public void clearCachedProviders() {
            }
        });
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/?allowMultiQueries=true", "root", "");
                Statement s = c.createStatement()) {
            // A form the previous test left in Add or Edit holds a transaction that would block the drop.
            java.sql.ResultSet open = c.createStatement().executeQuery("SELECT ID FROM information_schema.PROCESSLIST WHERE DB = '" + NAME + "'");
            while (open.next()) {
                c.createStatement().execute("KILL " + open.getLong(1));
            }
            s.execute("DROP DATABASE IF EXISTS " + NAME);
            s.execute("CREATE DATABASE " + NAME + " CHARACTER SET utf8mb4");
            s.execute("USE " + NAME);
            s.execute(resource("db/schema.sql"));
            s.execute(resource("db/seed.sql"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Persistence.createEntityManagerFactory("PU").getCache().evictAll();
    }

    /** A new entity manager on the test database. */
    public static EntityManager entityManager() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    /** Drops and re-creates kreg_test, then adds the masters of masters.sql. */
    public static void resetWithMasters() {
        reset();
        try {
            execute(resource("masters.sql"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs SQL (several statements allowed) on the test database, e.g. to prepare data. */
    public static void execute(String sql) {
        try (Connection c = DriverManager.getConnection(URL + "?allowMultiQueries=true", "root", "");
                Statement s = c.createStatement()) {
            s.execute(sql);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Persistence.createEntityManagerFactory("PU").getCache().evictAll();
    }

    /** The first column of the first row of a query on the test database, or null. */
    public static Object value(String sql, Object... params) {
        try (Connection c = DriverManager.getConnection(URL, "root", "");
                java.sql.PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setObject(i + 1, params[i]);
            }
            java.sql.ResultSet rs = s.executeQuery();
            return rs.next() ? rs.getObject(1) : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String resource(String name) throws Exception {
        return new String(ClassLoader.getSystemResourceAsStream(name).readAllBytes(), StandardCharsets.UTF_8);
    }
}
