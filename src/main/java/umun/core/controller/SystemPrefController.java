/*
 * Exposes one GET endpoint at /api/v1/systemPref that needs no authentication, accepts any origin
 * and returns the public system preferences as JSON.
 */
package umun.core.controller;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import umun.core.service.SystemPrefService;

@CrossOrigin("*")
@RestController
@RequestMapping("/api/v1/systemPref")
public class SystemPrefController {

  @Autowired
  private SystemPrefService systemPrefService;

  @ApiOperation(notes = "No Auth Required",
      value = "Read")
  @GetMapping
  public ResponseEntity<?> read() {
    // The list leaves out keys containing url, token or bb and is sorted by key.
    return ResponseEntity.ok(systemPrefService.getAllPublic());
  }
}
