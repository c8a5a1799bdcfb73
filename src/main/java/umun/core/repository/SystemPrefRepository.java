/*
 * Spring Data access to preference rows by key, plus two JPQL queries that hide keys containing
 * url or token; the second also hides keys containing bb.
 */
package umun.core.repository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

import umun.core.model.SysPref;

@Repository
public interface SystemPrefRepository extends JpaRepository<SysPref, String> {

  /**
   * Each pattern wraps the word in %, so it matches anywhere in the key; for example, base_url is
   * excluded.
   */
  @Query("Select s from SysPref s where "
      + "s._key not like '%url%' and s._key not like '%token%'")
  List<SysPref> findAllPublic();

  @Query("Select s from SysPref s where "
      + "s._key not like '%url%' and s._key not like '%token%' and s._key not like '%bb%'")
  List<SysPref> findAllPublicNotBB();
}
